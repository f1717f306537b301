/*
 * Collects a stylist application (city, salon name, salon address, mobile and salon phone), with
 * the fields prefilled from the session member. memberController holds the object returned by
 * clone() on the session member. The city picker is built on that copy, and submitApply writes the
 * validated fields into it before sending it with applyBarber. The submit listener holds four of
 * the edit fields and calls submitApply, which shows the progress dialog only after issuing the
 * request. The apply callbacks dismiss that dialog; on success the activity returns RESULT_OK and
 * finishes with a toast.
 */
package com.cyvirex.android.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.BindController;
import com.cyvirex.android.controller.ImageDetailState;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.AppConstants.CityPicker;
import com.cyvirex.android.util.dialog.DialogFactory;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;

public class RegisterStylistConfirmActivity extends BaseActivity implements
								RequestCallback
{	
	/**
	 * Created once in onCreate and released in onPause.
	 */
	CityPicker				cityPicker;
	Dialog						progressDialog;
	EditText					cityEdit;
	BindController			applyController;
	/**
	 * Holds the cloned member that both the picker and the submission work on.
	 */
	ImageDetailState		memberController;
	
	// Validates the form input and sends the stylist application.
	static void submitApply(RegisterStylistConfirmActivity activity, String salonName, String salonAddress, String mobile, String salonPhone)
	{
		// The city comes from the field's text, which the user cannot type into because the field
		// is not focusable.
		Editable cityText = activity.cityEdit.getText();
		// A null Editable is mapped to null so isEmpty treats it like empty text.
		if (StringUtils.isEmpty(cityText != null ? cityText.toString() : null))
		{
			ToastUtils.show(R.string.join_city_empty);
		}
		else if (StringUtils.isEmpty(salonName))
		{
			ToastUtils.show(R.string.join_salon_name_empty);
		}
		else if (StringUtils.isEmpty(salonAddress))
		{
			ToastUtils.show("沙龙地址不能为空");
		}
		else if (!StringUtils.isPhoneNumber(mobile))
		{
			ToastUtils.show("请输入正确的手机号码！");
		}
		else if (!StringUtils.isPhoneNumber(salonPhone))
		{
			ToastUtils.show("请输入正确的沙龙电话！");
		}
		else
		{
			// These writes go into the cloned member; the session member read in onCreate for
			// prefill is not changed here.
			MmdAppMember member = activity.memberController.getMember();
			member.setSalonName(salonName);
			member.setSalonAddress(salonAddress);
			member.setMobile(mobile);
			member.setSalonPhone(salonPhone);
			// The application type is 2 for a member already authorized as a barber, otherwise 1.
			activity.applyController.applyBarber(member.isAuthorizedBarber() ? 2 : 1, member);
			// Shown after the request is issued; either apply callback dismisses it.
			activity.progressDialog.show();
		}
	}
	
	@Override
	public final void onRequestFailed(Exception exception, String requestTag, RequestResult result)
	{
		if (StringUtils.isEqual(requestTag, "kBarberApplyRequestTag"))
		{
			progressDialog.dismiss();
		}
	}
	
	@Override
	public final void onRequestSucceeded(String requestTag, RequestResult result)
	{
		if (StringUtils.isEqual(requestTag, "kBarberApplyRequestTag"))
		{
			progressDialog.dismiss();
			// The result is set before finish so the caller sees RESULT_OK.
			setResult(RESULT_OK);
			finish();
			ToastUtils.show("提交完成，请等待审核，谢谢");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_stylist_confirm);
		
		applyController = new BindController(this);
		memberController = new ImageDetailState();
		
		// Expects the session to hold a member, since getMember() is dereferenced here without a
		// null check.
		memberController.setMember(UserSession.getInstance().getMember().clone());
		
		progressDialog = DialogFactory.createProgressDialog(this);
		// The cancel listener receives this activity so it can act on it when the dialog is
		// cancelled.
		progressDialog.setOnCancelListener(new StylistDialogCancelListener(this));
		
		// The picker gets the clone, not the session member.
		cityPicker = new CityPicker(this, memberController.getMember());
		cityPicker.setOnCityPickedListener(new CityPickedListener(this));
		
		setTitle(R.string.join_stylist_titile);
		// The prefill reads the session member directly, so the fields start from its values even
		// though submission edits the clone.
		MmdAppMember member = UserSession.getInstance().getMember();
		
		LinearLayout imageLayoutWrapper = (LinearLayout) findViewById(R.id.imageLayoutWrapper);
		TextView imageDescriptionTextView = (TextView) imageLayoutWrapper.findViewById(R.id.descriptionLabel);
		imageDescriptionTextView.setText(R.string.join_image_description);
		
		LinearLayout profileImageWrapper = (LinearLayout) findViewById(R.id.profileImageWrapper);
		TextView profileImageDescriptionTextView = (TextView) profileImageWrapper.findViewById(R.id.descriptionLabel);
		profileImageDescriptionTextView.setText(R.string.join_profile_image_description);
		
		FrameLayout cityFrameLayout = (FrameLayout) findViewById(R.id.cityFrameLayout);
		TextView cityLabelTextView = (TextView) cityFrameLayout.findViewById(R.id.labelTextView);
		cityLabelTextView.setText(R.string.join_city_format);
		// Measuring with UNSPECIFIED specs gives the label's natural width, which becomes the edit
		// field's left padding so text clears the overlaid label. The same pattern repeats for
		// each labeled field below.
		cityLabelTextView.measure(0, 0);
		cityEdit = (EditText) cityFrameLayout.findViewById(R.id.infoEditText);
		cityEdit.setText(member.getCityDescription());
		cityEdit.setBackgroundResource(R.drawable.join_bottom_bg);
		cityEdit.setPadding(cityLabelTextView.getMeasuredWidth(), 0, 0, 0);
		// Not focusable, so a tap goes to CityClickListener instead of opening the keyboard.
		cityEdit.setFocusable(false);
		cityEdit.setOnClickListener(new CityClickListener(this));
		
		FrameLayout nameFrameLayout = (FrameLayout) findViewById(R.id.nameFrameLayout);
		TextView nameLabelTextView = (TextView) nameFrameLayout.findViewById(R.id.labelTextView);
		nameLabelTextView.setText("姓名：");
		nameLabelTextView.measure(0, 0);
		EditText nameEdit = (EditText) nameFrameLayout.findViewById(R.id.infoEditText);
		nameEdit.setBackgroundResource(R.drawable.join_bottom_bg);
		nameEdit.setCompoundDrawables(null, null, null, null);
		nameEdit.setPadding(nameLabelTextView.getMeasuredWidth(), 0, 0, 0);
		nameEdit.setText(member.getUserName());
		
		FrameLayout salonFrameLayout = (FrameLayout) findViewById(R.id.salonFrameLayout);
		TextView salonLabelTextView = (TextView) salonFrameLayout.findViewById(R.id.labelTextView);
		salonLabelTextView.setText(R.string.join_salon_name_format);
		salonLabelTextView.measure(0, 0);
		EditText salonNameEdit = (EditText) salonFrameLayout.findViewById(R.id.infoEditText);
		salonNameEdit.setBackgroundResource(R.drawable.join_bottom_bg);
		salonNameEdit.setCompoundDrawables(null, null, null, null);
		salonNameEdit.setPadding(salonLabelTextView.getMeasuredWidth(), 0, 0, 0);
		salonNameEdit.setText(member.getSalonName());
		
		FrameLayout addressFrameLayout = (FrameLayout) findViewById(R.id.addressFrameLayout);
		TextView addressLabelTextView = (TextView) addressFrameLayout.findViewById(R.id.labelTextView);
		addressLabelTextView.setText(R.string.join_address_format);
		addressLabelTextView.measure(0, 0);
		EditText addressEditView = (EditText) addressFrameLayout.findViewById(R.id.infoEditText);
		addressEditView.setBackgroundResource(R.drawable.join_bottom_bg);
		addressEditView.setCompoundDrawables(null, null, null, null);
		addressEditView.setPadding(addressLabelTextView.getMeasuredWidth(), 0, 0, 0);
		addressEditView.setText(member.getSalonAddress());
		
		FrameLayout mobileFrameLayout = (FrameLayout) findViewById(R.id.stylistMobileFrameLayout);
		TextView mobileLabelTextView = (TextView) mobileFrameLayout.findViewById(R.id.labelTextView);
		mobileLabelTextView.setText(R.string.join_mobile_format);
		mobileLabelTextView.measure(0, 0);
		EditText mobileEditView = (EditText) mobileFrameLayout.findViewById(R.id.infoEditText);
		mobileEditView.setBackgroundResource(R.drawable.join_bottom_bg);
		mobileEditView.setCompoundDrawables(null, null, null, null);
		mobileEditView.setPadding(mobileLabelTextView.getMeasuredWidth(), 0, 0, 0);
		mobileEditView.setText(member.getMobile());
		// The phone input type gives a numeric keypad; the salon phone field below uses it too.
		mobileEditView.setInputType(InputType.TYPE_CLASS_PHONE);
		
		FrameLayout tellFrameLayout = (FrameLayout) findViewById(R.id.tellFrameLayout);
		TextView tellLabelTextView = (TextView) tellFrameLayout.findViewById(R.id.labelTextView);
		tellLabelTextView.setText(R.string.join_tell_format);
		tellLabelTextView.measure(0, 0);
		EditText tellEditView = (EditText) tellFrameLayout.findViewById(R.id.infoEditText);
		tellEditView.setBackgroundResource(R.drawable.join_bottom_bg);
		tellEditView.setCompoundDrawables(null, null, null, null);
		tellEditView.setPadding(tellLabelTextView.getMeasuredWidth(), 0, 0, 0);
		tellEditView.setText(member.getSalonPhone());
		tellEditView.setInputType(InputType.TYPE_CLASS_PHONE);
		
		FrameLayout submitLayout = (FrameLayout) findViewById(R.id.stylistSubmitLayout);
		submitLayout.setBackgroundResource(R.drawable.join_right_button);
		TextView submitTextView = (TextView) submitLayout.findViewById(R.id.submitButton);
		submitTextView.setText(R.string.join_submit);
		submitTextView.setTextColor(ResourceUtils.getColor(R.color.normal_color));
		// The listener keeps these four fields and reads their text when submit is tapped.
		submitTextView.setOnClickListener(new StylistSubmitClickListener(this, salonNameEdit, addressEditView, mobileEditView, tellEditView));
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Releases the picker each time the screen leaves the foreground.
		cityPicker.release();
	}
	
}
