/*
 * Lists reservation time slots and hands a tapped slot to the hosting reservation screen. Only the
 * constructor that takes a list stores the context, sets the TimeSlotAdapter and registers the
 * click listener; the XML constructors do none of these.
 */
package com.cyvirex.android.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.activities.ReservationInformationActivity;
import com.cyvirex.android.controller.ReserveTimeSlot;
import com.cyvirex.android.util.NetworkUtils;
import com.cyvirex.android.util.ToastUtils;

import java.util.List;

public class ReserveTimeListView extends ListView implements AdapterView.OnItemClickListener {

  /**
   * Set only by the slot-list constructor. onItemClick uses it both as the target screen and for
   * the network check.
   */
  private Context context;

  public ReserveTimeListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ReserveTimeListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ReserveTimeListView(Context context, List<ReserveTimeSlot> slotList) {
    super(context);
    this.context = context;
    setAdapter(new TimeSlotAdapter(this, context, slotList));
    setOnItemClickListener(this);
    setVerticalScrollBarEnabled(false);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Acts only inside ReservationInformationActivity with the network available. Barbers get a
    // toast saying they cannot book, and anyone else passes the slot at position straight to the
    // activity.
    if (context instanceof ReservationInformationActivity
        && !NetworkUtils.isNetworkUnavailable((Activity) context)) {
      if (UserSession.getInstance().isBarber()) {
        ToastUtils.show("您是发型师，不能预约");
      } else {
        ((ReservationInformationActivity) context).onTimeSlotSelected(((TimeSlotAdapter) getAdapter())
            .getSlot(position));
      }
    }
  }
}
