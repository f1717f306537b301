/*
 * Confirms a new reservation before it is created. onCreate builds a ReservationController2 from
 * the serialized MmdAppReservation, then fills in the summary (day, hour, service, price) and the
 * barber card, looked up by barber id in UserSession, showing empty text when no barber is found.
 * The name field starts with a stored default nickname, and the phone field cannot be typed in: it
 * shows the session mobile or a link to the profile screen, and onResume updates it when the user
 * comes back with a number bound. Confirm saves the name as the new default and calls
 * controller.create. On success, a dialog offers paying now, which opens the pay screen with the
 * reservation's fields as extras, or paying later, which finishes with
 * INTENT_ACTION_RESERVATION_SUCCESS.
 */
package com.cyvirex.android.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.ReservationController2;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppReservation;
import com.cyvirex.android.util.AppInitializer;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.dialog.DialogFactory;
import com.cyvirex.android.views.UserHeaderView;

public class ReservationGenerateActivity extends BaseActivity implements RequestCallback {
  /**
   * Created on each confirm click, not in onCreate; the create callbacks dismiss it.
   */
  Dialog progressDialog;
  ReservationController2 controller;
  Context context;
  /**
   * Kept as a field so onResume can replace the phone text after the user returns from the profile
   * screen.
   */
  private EditText phoneEdit;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reservation_generate);
    this.context = this;
    MmdAppReservation reservation =
        (MmdAppReservation)getIntent().getSerializableExtra("com.cyvirex.android.EntryReservationGenerate");
    controller = new ReservationController2(this, reservation);
    setTitle(R.string.title_reservation_generate);
    // The rest of the screen reads the controller's reservation rather than the raw intent extra.
    reservation = controller.getReservation();
    // May be null when the session has no member with this id; each use below falls back to an
    // empty string.
    MmdAppMember barberMember =
        UserSession.getInstance().getMemberById(reservation.getBarberId());
    ((TextView)findViewById(R.id.reservation_day)).setText(
        reservation.reservationDaySpannableString());
    ((TextView)findViewById(R.id.reservation_hour)).setText(
        reservation.reservationHourSpannableString());
    ((TextView)findViewById(R.id.reservation_service)).setText(
        StringUtils.format(controller.getHairCutType()));
    ((TextView)findViewById(R.id.reservation_amount)).setText(
        "¥" + reservation.getReservationPrice());
    ((UserHeaderView)findViewById(R.id.user_header)).bind(this, barberMember, 0);
    ((TextView)findViewById(R.id.barber_nickname)).setText(
        barberMember == null ? "" : barberMember.getUserName());
    TextView salonName = (TextView)findViewById(R.id.salon_name);
    salonName.setText(barberMember == null ? "" : barberMember.getSalonName());
    salonName.setTextColor(ResourceUtils.getColor(R.color.orange));
    salonName.setVisibility(View.VISIBLE);
    ((TextView)findViewById(R.id.salon_address)).setText(
        barberMember == null ? "" : barberMember.getSalonAddress());

    ((TextView)findViewById(R.id.bottom_hint)).setText(R.string.reservation_notice);
    MmdAppMember me = UserSession.getInstance().getMember();
    // 预约人
    FrameLayout reservationName =
        (FrameLayout)findViewById(R.id.reservation_name);
    TextView reservationNameLabel = (TextView)reservationName.findViewById(R.id.item_label);
    reservationNameLabel.setText(R.string.label_reservation_name);
    // measure(0, 0) measures the label with no limits, so getMeasuredWidth gives its natural
    // width, used below as left padding so the value text starts after the overlapping label, plus
    // 10 px.
    reservationNameLabel.measure(0, 0);
    final EditText reservationNameValue = (EditText)reservationName.findViewById(R.id.item_value);
    reservationNameValue.setBackgroundResource(R.drawable.stroke_white);
    reservationNameValue.setCompoundDrawables(null, null, null, null);
    reservationNameValue.setPadding(reservationNameLabel.getMeasuredWidth() + 10, 0, 0, 0);
    reservationNameValue.setText(AppInitializer.defaultNickname());
    reservationNameValue.setHint("请输入您的名字");

    // 联系电话
    FrameLayout mobile =
        (FrameLayout)findViewById(R.id.mobil);
    TextView mobileLabel = (TextView)mobile.findViewById(R.id.item_label);
    mobileLabel.setText(R.string.label_mobile);
    mobileLabel.measure(0, 0);
    phoneEdit = (EditText)mobile.findViewById(R.id.item_value);
    phoneEdit.setCompoundDrawables(null, null, null, null);
    phoneEdit.setPadding(mobileLabel.getMeasuredWidth(), 0, 0, 0);
    // Not focusable, so the number cannot be edited here; it changes only through the profile
    // screen.
    phoneEdit.setFocusable(false);
    // A null session member counts as having no mobile and gets the bind link; otherwise the else
    // branch can safely read me.getMobile().
    if (StringUtils.isEmpty(me == null ? "" : me.getMobile())) {
      phoneEdit.setText("绑定电话");
      phoneEdit.setTextColor(ResourceUtils.getColor(R.color.link));
      phoneEdit.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // 跳转到用户的账号信息设置界面.
          startActivity(new Intent(AppEntries.ACTION_USER_PROFILE));
        }
      });
    } else {
      phoneEdit.setText(me.getMobile());
    }

    // 修改预约人和联系电话
    ((TextView)findViewById(R.id.edit_user_info)).setOnClickListener(new View.OnClickListener() {
      // Opens the same profile screen as the phone bind link.
      @Override public void onClick(View v) {
        Intent intent = new Intent(AppEntries.ACTION_USER_PROFILE);
        startActivity(intent);
      }
    });

    // The view with id label at activity level is the confirm button.
    TextView confirmBtn = (TextView)findViewById(R.id.label);
    confirmBtn.setText(R.string.text_ok);
    confirmBtn.setTextColor(getResources().getColor(R.color.white));
    confirmBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Editable text = reservationNameValue.getText();
        String reservationName = text == null ? "" : text.toString();
        // The check uses the trimmed name, but the untrimmed name is what gets saved and sent.
        if (StringUtils.isEmpty(reservationName.trim())) {
          ToastUtils.show("请输入您的名字");
          return;
        }
        // Saved before the request, so the next visit prefills this name even if creation fails.
        AppInitializer.setDefaultNickname(reservationName);
        progressDialog = DialogFactory.create(context);
        progressDialog.show();
        // The outcome arrives in onRequestSuccess or onRequestFailed under
        // kCreateReservationRequestTag.
        controller.create(reservationName, false, true, false);
      }
    });
    this.findViewById(R.id.dot_network).setBackgroundResource(R.drawable.bg_reservation_sign);
    // 启动Controller
    controller.start();
  }

  @Override protected void onResume() {
    super.onResume();

    // Runs after onCreate and on every return; once the session has a mobile, the field shows it
    // and its click listener is removed, so the bind link stops working.
    if (UserSession.getInstance().getMember() != null &&
            !StringUtils.isEmpty(UserSession.getInstance().getMember().getMobile()) &&
            phoneEdit != null) {
      phoneEdit.setText(UserSession.getInstance().getMember().getMobile());
      phoneEdit.setOnClickListener(null);
    }
  }

  @Override public final void onRequestSuccess(String requestTag, RequestResult result) {
    if (requestTag.compareTo("kCreateReservationRequestTag") == 0) {
      progressDialog.dismiss();
      // Both choices are built into one dialog; choosing pay now leaves this activity open, and
      // only pay later finishes it.
      new AlertDialog.Builder(this).setTitle(R.string.reservation_success).setPositiveButton(
          R.string.pay_now, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              Intent intent = new Intent(AppEntries.ACTION_RESERVATION_PAY);
              intent.addCategory(Intent.CATEGORY_DEFAULT);
              // Every pay extra is read from the controller's reservation, the same object the
              // screen was built from.
              intent.putExtra(ENTRY_RESERVATION_PAY_ID, controller.getReservation().getId());
              intent.putExtra(ENTRY_RESERVATION_PAY_PHOTO,
                  controller.getReservation().getBarberAvatar());
              intent.putExtra(ENTRY_RESERVATION_PAY_BARBER, controller.getReservation().getBarberName());
              intent.putExtra(ENTRY_RESERVATION_PAY_AMOUNT,
                  controller.getReservation().getReservationPrice());
              intent.putExtra(ENTRY_RESERVATION_PAY_ADDRESS,
                  controller.getReservation().getSalonAddress());
              intent.putExtra(ENTRY_RESERVATION_PAY_HAIR_CUT,
                  controller.getReservation().getReservationHaircut());
              intent.putExtra(ENTRY_RESERVATION_PAY_DATE, controller.getReservation().getReservationDate());
              // The time extra is the display value that periodBoolValuePairs maps to the period
              // integer; the raw period is sent separately as well.
              intent.putExtra(ENTRY_RESERVATION_PAY_TIME, MMDConstants.periodBoolValuePairs().get(new Integer(controller.getReservation().getReservationPeriod())));
              intent.putExtra(ENTRY_RESERVATION_PAY_PERIOD, controller.getReservation().getReservationPeriod());
              startActivity(intent);
            }
          }).setNegativeButton(R.string.pay_later, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          // Returns the custom result code INTENT_ACTION_RESERVATION_SUCCESS rather than
          // RESULT_OK.
          setResult(INTENT_ACTION_RESERVATION_SUCCESS);
          finish();
        }
      }).show();
    }
  }

  @Override
  public final void onRequestFailed(Exception ex, String requestTag, RequestResult result) {
    // On failure only the dialog is dismissed, so the user can press confirm again.
    if (requestTag.compareTo("kCreateReservationRequestTag") == 0) {
      progressDialog.dismiss();
    }
  }
}
