/*
 * Shows one past reservation read from the intent and picks its action area by the reservation's
 * state. The person shown on the card is the customer when the session user is a stylist and the
 * barber otherwise, looked up in UserSession. An unfinished reservation is shown as cancelled,
 * with its invalid reason; a finished one shows its content plus an action button, which is a
 * rated link, a rate-now link for customers, or a grey not-rateable label for stylists. Both rate
 * links start the rating screen for a result with the reservation attached. The cancel,
 * customer-service call and help entries are set up whatever the state.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppReservation;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.views.UserHeaderView;

public class ReservationHistoryDetailActivity extends BaseActivity {
  Context context;
  /**
   * The whole screen is built from this object, and the rating screen receives it as an extra.
   */
  MmdAppReservation reservation;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_reservation_history_detail);
    context = this;

    // 获取预约历史纪录详情界面需要的参数
    reservation =
        (MmdAppReservation)getIntent().getSerializableExtra("com.cyvirex.android.EntryReservationHistoryDetail");

    setTopBarTitle("我的预约");

    // isStylist picks the customer id for stylists and the barber id for everyone else, so the
    // card always shows the other party.
    MmdAppMember member = UserSession.getInstance()
        .getMemberById(UserSession.getInstance().isStylist() ?
            reservation.getCustomId() : reservation.getBarberId());

    ((TextView)findViewById(R.id.reservation_service)).setText(
        StringUtils.format(reservation.getHairCutType()));
    ((TextView)findViewById(R.id.reservation_amount)).setText(
        "¥" + reservation.getReservationPrice());
    ((UserHeaderView)findViewById(R.id.user_header)).bind(this, member, 0);
    ((TextView)findViewById(R.id.barber_nickname)).setText(
        member == null ? "" : member.getUserName());
    ((TextView)findViewById(R.id.reservation_no)).setText(
        reservation.reservationNoSpannableString());
    ((TextView)findViewById(R.id.reservation_time)).setText(
        reservation.reservationTimeSpannableString());
    TextView salonName = (TextView)findViewById(R.id.reservation_salon);
    salonName.setText(reservation.barberSalonNameSpannableString());
    salonName.setTextColor(ResourceUtils.getColor(R.color.orange));
    ((TextView)findViewById(R.id.reservation_address)).setText(
        reservation.barberSalonAddressSpannableString());

    // 操作按钮
    FrameLayout buttonContainer =
        (FrameLayout)findViewById(R.id.reservation_history_detail_actions);
    View buy = findViewById(R.id.buy);
    TextView stateTitle = (TextView)findViewById(R.id.state_title);
    // Not finished: the button and its container are hidden, and the state title reads as
    // cancelled.
    if (!reservation.isFinishedReservation()) {
      buy.setVisibility(View.GONE);
      buttonContainer.setVisibility(View.GONE);
      stateTitle.setText("此订单已取消");
    } else if (reservation.getIsAlreadyComment() == 1) {
      stateTitle.setVisibility(View.GONE);
      buy.setBackgroundResource(R.drawable.orange_button);
      TextView btnContainer = (TextView)buy.findViewById(R.id.label);
      btnContainer.setText(R.string.rated);
      btnContainer.setTextColor(ResourceUtils.getColor(R.color.white));
      btnContainer.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(AppEntries.ACTION_RATE);
          intent.addCategory(Intent.CATEGORY_DEFAULT);
          intent.putExtra("com.cyvirex.android.EntryEvaluateDetail", reservation);
          // The rating result comes back under REQUEST_CODE_RATE_SUCCESS.
          startActivityForResult(intent, REQUEST_CODE_RATE_SUCCESS);
        }
      });
    } else {
      stateTitle.setVisibility(View.GONE);
      TextView btnContainer = (TextView)buy.findViewById(R.id.label);
      btnContainer.setTextColor(ResourceUtils.getColor(R.color.white));
      // For stylists the button is grey and has no click listener, so tapping it does nothing.
      if (UserSession.getInstance().isStylist()) {
        // 发型师无法评价
        buy.setBackgroundResource(R.drawable.gray_button);
        btnContainer.setText(R.string.not_rateable);
      } else {
        buy.setBackgroundResource(R.drawable.orange_button);
        btnContainer.setText(R.string.rate_now);
        btnContainer.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            Intent intent = new Intent(AppEntries.ACTION_RATE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("com.cyvirex.android.EntryEvaluateDetail", reservation);
            startActivityForResult(intent, REQUEST_CODE_RATE_SUCCESS);
          }
        });
        ((TextView)findViewById(R.id.state_message)).setVisibility(View.VISIBLE);
      }
    }

    // 取消状态
    ImageView cancelReasonDot = (ImageView)findViewById(R.id.reservation_cancel_reason_dot);
    TextView cancelReason = (TextView)findViewById(R.id.reservation_cancel_reason);
    // The same reason row serves both states: unfinished shows the prefixed invalid reason, and
    // finished shows the reservation content; in each case the dot is hidden when the text is
    // empty.
    if (!reservation.isFinishedReservation()) {
      if (StringUtils.isEmpty(reservation.getInvalidReason())) {
        // The reason text is left unset in this case, keeping its layout default.
        cancelReasonDot.setVisibility(View.GONE);
      } else {
        cancelReason.setText("取消原因： " + reservation.getInvalidReason());
      }
    } else {
      cancelReason.setText(reservation.getContent());
      if (StringUtils.isEmpty(reservation.getContent())) {
        cancelReasonDot.setVisibility(View.GONE);
      }
    }

    // 取消预约
    TextView cancelBtn = (TextView)findViewById(R.id.cancel_btn);
    cancelBtn.setText(R.string.text_reservation_cancel_short);
    cancelBtn.setTextColor(getResources().getColor(R.color.white));
    cancelBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The cancel dialog is shown through the support fragment manager under this activity's
        // tag.
        ReservationModifyDialogFragment.SimpleDialogWithTitle(context).show(
            ((BaseActivity)context).getSupportFragmentManager(),
            "ReservationHistoryDetailActivity");
      }
    });

    // 客服电话
    TextView callBtnContainer = (TextView)findViewById(R.id.call_btn);
    callBtnContainer.setText(MmdAppReservation.serviceCallStringBuilder());
    callBtnContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // ACTION_DIAL with no number opens the dialer empty.
        startActivity(new Intent(Intent.ACTION_DIAL));
      }
    });

    // 取消订单的帮助文档
    ((TextView)findViewById(R.id.modify_help)).setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Opens the cancel-reason help page in the in-app browser titled "cancel order".
            launchWebKitBrowser(API_METHOD_STATIC_CANCELREASON, "取消订单");
          }
        });
  }
}
