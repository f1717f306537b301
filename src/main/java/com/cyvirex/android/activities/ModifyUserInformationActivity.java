/*
 * Lets the signed-in user edit their profile card on a member object taken from the session with
 * clone(), then sends it in one save request. onCreate fills the views from that member and wires
 * listeners that write gender and city choices straight into it. Image-pick (code 1) and camera
 * (code 2) results are both forwarded to the crop screen as code 3, and city-picker results come
 * back as code 4, all through onActivityResult. The save handler checks name, signature and city
 * text, copies the text fields into the member and calls modifyNamecard with the cropped avatar
 * path. The loading dialog stays up until the matching request callback dismisses it, and which
 * views exist depends on the session's isBarber flag.
 */
package com.cyvirex.android.activities;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.BindController;
import com.cyvirex.android.data.AreaNames;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.common.CameraPaths;
import com.cyvirex.android.util.dialog.DialogFactory;
import com.cyvirex.android.util.log.Logger;
import com.cyvirex.android.views.URLImageView;

import java.io.File;

/**
 * Implements RequestCallback and hands itself to BindController; both callbacks act only on the
 * namecard tag, so any other request's result leaves the dialog and screen alone.
 */
public class ModifyUserInformationActivity extends BaseActivity implements RequestCallback {

	/**
	 * Kept so anonymous listeners can build Intents, since inside them "this" is the listener
	 * rather than the activity.
	 */
	Context activityContext;
	BindController requestController;
	/**
	 * The gender listeners, onActivityResult and the save handler all write into this one object,
	 * and it is what modifyNamecard receives.
	 */
	MmdAppMember member;
	Dialog loadingDialog;
	/**
	 * Stays null until a crop result arrives, so saving without changing the picture passes null
	 * to modifyNamecard.
	 */
	String avatarPath;
	URLImageView avatarView;
	/**
	 * Assigned in both layout branches of onCreate; the EditTexts below it are null for whichever
	 * branch did not set them.
	 */
	EditText cityView;
	EditText hairDescriptionView;
	EditText mobileView;
	EditText salonPhoneView;
	EditText teamInputSalonName;
	EditText teamInputSalonAddress;

	@Override
	public final void onRequestSuccess(String tag, RequestResult result) {
		if (tag.equals("kModifyNamecardRequestTag")) {
			loadingDialog.dismiss();
			ToastUtils.show("修改成功！");
			finish();
		}
	}

	@Override
	public final void onRequestFailed(Exception error, String tag, RequestResult result) {
		// On failure only the dialog is dismissed, so the screen stays open with the user's edits
		// still in the views and in member.
		if (tag.equals("kModifyNamecardRequestTag")) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				// A uri with an authority is queried through the ContentResolver for its DATA
				// column to get a file path; one without an authority is treated as already
				// holding a path.
				if (uri != null && !TextUtils.isEmpty(uri.getAuthority())) {
					// Query gallery for camera picture via
					// Android ContentResolver interface
					ContentResolver cr = getContentResolver();
					Cursor cursor = cr.query(uri, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA },
							null, null, null);
					// A null cursor means the query could not run, so a toast is shown and no crop
					// is started.
					if (cursor == null) {
						ToastUtils.show(2131230921);
						return;
					}
					// An empty cursor or a missing DATA column also aborts; the cursor is closed
					// before returning because it is not used again.
					if (!cursor.moveToFirst()
							|| cursor.getColumnIndex(android.provider.MediaStore.Images.Media.DATA) < 0) {
						cursor.close();
						ToastUtils.show(2131230921);
						return;
					}
					// Link to the image
					final String imageFilePath = cursor.getString(cursor
							.getColumnIndex(android.provider.MediaStore.Images.Media.DATA));
					cursor.close();
					Logger.debug("ModifyUserInformationActivity", "path=" + imageFilePath);
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("path", imageFilePath);
					startActivityForResult(intent, 3);
				} else {
					// Here uri has no authority or is null; when it is null the crop screen is
					// started without any "path" extra.
					Intent intent = new Intent(this, CropImageActivity.class);
					// Without a content authority, pass the plain path of the uri
					// to the crop screen
					if (uri != null) {
						Logger.debug("ModifyUserInformationActivity", "path=" + uri.getPath());
						intent.putExtra("path", uri.getPath());
					}
					startActivityForResult(intent, 3);
				}
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// The camera result carries no data, so the picture is read from the fixed location
			// CameraPaths.directory plus CameraPaths.fileName, which has to be where the capture
			// was written.
			File file = new File(CameraPaths.directory, CameraPaths.fileName);
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", file.getAbsolutePath());
			startActivityForResult(intent, 3);
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			if (data != null) {
				// The crop screen returns its output file in the "path" extra; that path becomes
				// avatarPath and is also decoded for the on-screen preview.
				String path = data.getStringExtra("path");
				Logger.debug("ModifyUserInformationActivity", "截取到的图片路径是 = " + path);
				avatarPath = path;
				// 根据路径加载图片并显示
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				avatarView.setImageBitmap(bitmap);
			}
		} else if (requestCode == 4 && resultCode == RESULT_OK) {
			// The picked city goes into the member being edited.
			member.setProvinceId(data.getIntExtra("provinceId", 0));
			// A missing extra reads as 0 for each of the three ids.
			member.setCityId(data.getIntExtra("cityId", 0));
			member.setAreaId(data.getIntExtra("areaId", 0));
			// The city name is looked up from cityId, and the field shows city name, a space, then
			// the area name looked up from areaId.
			member.setCityName(new AreaNames().getName(member.getCityId()));
			cityView.setText(member.getCityName() + " " + new AreaNames().getName(member.getAreaId()));
		}
		// Called for every request code, including those handled above and any not matched.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903100);
		activityContext = this;
		requestController = new BindController(this);
		// Every later step reads or edits this member, so it must be set before the views are
		// filled.
		member = UserSession.getInstance().getMember().clone();
		loadingDialog = DialogFactory.createLoadingDialog(this);
		// Cancelling the loading dialog cancels every request the controller holds, which abandons
		// a save in progress.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				requestController.cancelAllRequests();
			}
		});

		setTitle(2131230786);
		// 头像
		avatarView = (URLImageView) findViewById(R.id.amui_avatar);
		avatarView.loadUrl(ImageUrlUtil.getImageUrl(member.getAvatarId(), 2), 1);
		// The picker started from this listener reports back through onActivityResult with request
		// code 1 or 2.
		avatarView.setOnClickListener(new ImagePickerClickListener(this));
		// 姓名
		final EditText userNameView = (EditText) findViewById(R.id.amui_user_name);
		userNameView.setText(member.getUserName());
		// 性别
		final CheckBox maleCheckBox = (CheckBox) findViewById(R.id.amui_gender_male);
		final CheckBox femaleCheckBox = (CheckBox) findViewById(R.id.amui_gender_female);
		// Gender 1 checks the male box; any other value, including 0, checks the female box.
		if (member.getGender() == 1) {
			maleCheckBox.setChecked(true);
			maleCheckBox.setTextColor(ResourceUtils.getColor(2131099649));
			femaleCheckBox.setChecked(false);
			femaleCheckBox.setTextColor(ResourceUtils.getColor(2131099654));
		} else {
			maleCheckBox.setChecked(false);
			maleCheckBox.setTextColor(ResourceUtils.getColor(2131099654));
			femaleCheckBox.setChecked(true);
			femaleCheckBox.setTextColor(ResourceUtils.getColor(2131099649));
		}
		// Each listener acts only when its box becomes checked, setting member gender and
		// unchecking the other box; unchecking a box by hand leaves both unchecked while member
		// keeps its last gender.
		maleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					member.setGender(1);
					femaleCheckBox.setChecked(false);
					maleCheckBox.setTextColor(ResourceUtils.getColor(2131099649));
					femaleCheckBox.setTextColor(ResourceUtils.getColor(2131099654));
				}
			}
		});
		femaleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					member.setGender(0);
					maleCheckBox.setChecked(false);
					femaleCheckBox.setTextColor(ResourceUtils.getColor(2131099649));
					maleCheckBox.setTextColor(ResourceUtils.getColor(2131099654));
				}
			}
		});
		// 签名
		final EditText signTextView = (EditText) findViewById(R.id.amui_sign_text);
		signTextView.setText(member.getSignText());
		// Puts the cursor after the last character; a null signature gives position 0.
		signTextView.setSelection(member.getSignText() == null ? 0 : member.getSignText().length());
		// 签名清除按钮
		((FrameLayout) findViewById(R.id.amui_clear_sign)).setOnClickListener(new ClearTextListener(this, signTextView));
		// Both branches assign cityView, because the click listener and the save check below use
		// it unconditionally. hairDescriptionView is set only here, and mobileView, salonPhoneView
		// and the salon name and address views only in the barber branch.
		if (!UserSession.getInstance().isBarber()) {
			// 非理发师相关信息
			// 美发师认证
			((TextView) ((LinearLayout) findViewById(2131427525)).findViewById(R.id.boii_arraw_label_key_label))
					.setText(2131230870);
			// 可约地区
			FrameLayout modifyCityFrame = (FrameLayout) findViewById(R.id.amui_city);
			((TextView) modifyCityFrame.findViewById(R.id.boii_input_text_key)).setText(2131230739);
			// Not focusable, so it cannot be typed into; a tap reaches the click listener added
			// after this branch unless the member is an authorized barber.
			cityView = (EditText) modifyCityFrame.findViewById(R.id.boii_input_text_value);
			cityView.setText(member.getCityDescription());
			cityView.setTextColor(ResourceUtils.getColor(2131099654));
			cityView.setFocusable(false);
			// 发型偏好
			FrameLayout modifyHairDescriptionFrame = (FrameLayout) findViewById(R.id.amui_hair_description);
			((TextView) modifyHairDescriptionFrame.findViewById(R.id.boii_input_text_key))
					.setText(2131230754);
			// Only assigned in this branch, which is why the save handler checks it for null.
			hairDescriptionView = (EditText) modifyHairDescriptionFrame.findViewById(R.id.boii_input_text_value);
			hairDescriptionView.setText(member.getMemberHairDescription());
			hairDescriptionView.setTextColor(ResourceUtils.getColor(2131099654));
			hairDescriptionView.setFocusable(false);
			// Opens CustomerInformationActivity with startActivity, not for a result, so nothing
			// here updates this field on return.
			hairDescriptionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					Intent intent = new Intent(activityContext, CustomerInformationActivity.class);
					startActivity(intent);
				}
			});
			// 理发师相关信息不显示
			findViewById(R.id.amui_barber_information).setVisibility(View.GONE);
		} else {
			// 美发师相关信息
			// 美发师认证不显示
			findViewById(R.id.amui_barber_authentication).setVisibility(View.GONE);
			// 理发师相关信息
			View barberInformationFrame = findViewById(R.id.amui_barber_information);
			// 理发店信息
			((TextView) ((LinearLayout) barberInformationFrame.findViewById(R.id.amui_barber_salon_info))
					.findViewById(R.id.boii_arraw_label_key_label)).setText(2131230804);
			// 美容师信息
			((TextView) ((LinearLayout) barberInformationFrame.findViewById(R.id.amui_barber_member_info))
					.findViewById(R.id.boii_arraw_label_key_label)).setText(2131230805);
			// 头像选择隐藏
			((FrameLayout) barberInformationFrame.findViewById(R.id.amui_choose_head_portrait)).setVisibility(View.GONE);
			((TextView) barberInformationFrame.findViewById(2131427629)).setVisibility(View.GONE);
			((TextView) barberInformationFrame.findViewById(2131427631)).setVisibility(View.GONE);
			((TextView) barberInformationFrame.findViewById(2131427633)).setVisibility(View.GONE);
			((TextView) barberInformationFrame.findViewById(2131427635)).setVisibility(View.GONE);
			((TextView) barberInformationFrame.findViewById(2131427637)).setVisibility(View.GONE);
			// 理发店团队信息
			FrameLayout modifyCityFrame = (FrameLayout) barberInformationFrame.findViewById(R.id.maui_team_input_city);
			// Key label and value field sit in the same FrameLayout, so the label's measured width
			// is used as the field's left padding to keep the text apart.
			TextView modifyCityKey = (TextView) modifyCityFrame.findViewById(R.id.boii_input_text_key);
			modifyCityKey.setText(2131230739);
			// 获取宽度，后面设置padding要用
			modifyCityKey.measure(0, 0);
			cityView = (EditText) modifyCityFrame.findViewById(R.id.boii_input_text_value);
			cityView.setText(member.getCityDescription());
			cityView.setTextColor(ResourceUtils.getColor(2131099654));
			cityView.setBackgroundResource(2130837576);
			cityView.setPadding(modifyCityKey.getMeasuredWidth(), 0, 0, 0);
			cityView.setFocusable(false);
			FrameLayout salonNameFrame = (FrameLayout) barberInformationFrame.findViewById(R.id.maui_team_input_salon_name);
			TextView salonNameKey = (TextView) salonNameFrame.findViewById(R.id.boii_input_text_key);
			salonNameKey.setText(2131230735);
			// 获取宽度，后面设置padding要用
			salonNameKey.measure(0, 0);
			teamInputSalonName = (EditText) salonNameFrame.findViewById(R.id.boii_input_text_value);
			teamInputSalonName.setBackgroundResource(2130837576);
			// Clears any compound drawables the shared input layout puts on the field.
			teamInputSalonName.setCompoundDrawables(null, null, null, null);
			teamInputSalonName.setPadding(salonNameKey.getMeasuredWidth(), 0, 0, 0);
			teamInputSalonName.setText(member.getSalonName());
			teamInputSalonName.setTextColor(ResourceUtils.getColor(2131099654));
			FrameLayout salonAddressFrame = (FrameLayout) barberInformationFrame
					.findViewById(R.id.maui_team_input_salon_address);
			TextView salonAddressKey = (TextView) salonAddressFrame.findViewById(R.id.boii_input_text_key);
			salonAddressKey.setText(2131230736);
			// 获取宽度，后面设置padding要用
			salonAddressKey.measure(0, 0);
			teamInputSalonAddress = (EditText) salonAddressFrame.findViewById(R.id.boii_input_text_value);
			teamInputSalonAddress.setBackgroundResource(2130837576);
			teamInputSalonAddress.setCompoundDrawables(null, null, null, null);
			teamInputSalonAddress.setPadding(salonAddressKey.getMeasuredWidth(), 0, 0, 0);
			teamInputSalonAddress.setText(member.getSalonAddress());
			teamInputSalonAddress.setTextColor(ResourceUtils.getColor(2131099654));
			FrameLayout mobileFrame = (FrameLayout) barberInformationFrame.findViewById(R.id.maui_team_input_mobile);
			TextView mobileKey = (TextView) mobileFrame.findViewById(R.id.boii_input_text_key);
			mobileKey.setText(2131230737);
			// 获取宽度，后面设置padding要用
			mobileKey.measure(0, 0);
			mobileView = (EditText) mobileFrame.findViewById(R.id.boii_input_text_value);
			mobileView.setBackgroundResource(2130837576);
			mobileView.setCompoundDrawables(null, null, null, null);
			mobileView.setPadding(mobileKey.getMeasuredWidth(), 0, 0, 0);
			mobileView.setText(member.getMobile());
			mobileView.setTextColor(ResourceUtils.getColor(2131099654));
			FrameLayout salonPhoneFrame = (FrameLayout) barberInformationFrame
					.findViewById(R.id.maui_team_input_salon_phone);
			TextView salonPhoneKey = (TextView) salonPhoneFrame.findViewById(R.id.boii_input_text_key);
			salonPhoneKey.setText(2131230738);
			// 获取宽度，后面设置padding要用
			salonPhoneKey.measure(0, 0);
			salonPhoneView = (EditText) salonPhoneFrame.findViewById(R.id.boii_input_text_value);
			salonPhoneView.setBackgroundResource(2130837576);
			salonPhoneView.setCompoundDrawables(null, null, null, null);
			salonPhoneView.setPadding(salonPhoneKey.getMeasuredWidth(), 0, 0, 0);
			salonPhoneView.setText(member.getSalonPhone());
			salonPhoneView.setTextColor(ResourceUtils.getColor(2131099654));
			// For an authorized barber the salon, mobile and phone fields lose focusability and
			// the city field gets no picker listener, so only name, gender, signature and avatar
			// remain editable.
			if (member.isAuthorizedBarber()) {
				// 已授权的理发师：店铺信息不可编辑
				teamInputSalonName.setBackgroundResource(2131099660);
				teamInputSalonName.setFocusable(false);
				teamInputSalonAddress.setBackgroundResource(2131099660);
				teamInputSalonAddress.setFocusable(false);
				mobileView.setBackgroundResource(2131099660);
				mobileView.setFocusable(false);
				salonPhoneView.setBackgroundResource(2131099660);
				salonPhoneView.setFocusable(false);
				// 可约社区
				cityView.setBackgroundResource(2131099660);
				((TextView) barberInformationFrame.findViewById(R.id.amui_choose_team_label)).setVisibility(View.VISIBLE);
				// "申请"按钮
				FrameLayout amuiCreateTeam = (FrameLayout) barberInformationFrame.findViewById(R.id.amui_create_team);
				amuiCreateTeam.setVisibility(View.VISIBLE);
				amuiCreateTeam.setBackgroundResource(2130837538);
				TextView amuiCreateTeamLabel = (TextView) amuiCreateTeam.findViewById(R.id.green_btn_label);
				amuiCreateTeamLabel.setText("申请");
				amuiCreateTeamLabel.setTextColor(ResourceUtils.getColor(2131099653));
				// 点击"申请"，跳转到授权页面
				amuiCreateTeamLabel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(activityContext, AuthorizationActivity.class);
						startActivity(intent);
					}
				});
			}
			// 顾客相关信息不显示
			((LinearLayout) barberInformationFrame.findViewById(R.id.amui_customer_information)).setVisibility(View.GONE);
			((FrameLayout) barberInformationFrame.findViewById(R.id.maui_line_above_bookable_hairstyle_preference))
					.setVisibility(View.GONE);
			((FrameLayout) barberInformationFrame.findViewById(R.id.maui_hair_description)).setVisibility(View.GONE);
			((FrameLayout) barberInformationFrame.findViewById(R.id.maui_line_above_hairdresser_introduction))
					.setVisibility(View.GONE);
			((FrameLayout) barberInformationFrame.findViewById(R.id.maui_hairdresser_introduction))
					.setVisibility(View.GONE);
		}

		// member, not the session, decides this; for an authorized barber the city can only change
		// through other screens.
		if (!member.isAuthorizedBarber()) {
			// 未授权时可编辑可约地区
			cityView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					Intent intent = new Intent(activityContext, CityPickerActivity.class);
					intent.putExtra("LoadType", 0x3);
					intent.putExtra("ControlType", 0x0);
					// The picked ids come back under request code 4 and are written into member in
					// onActivityResult.
					startActivityForResult(intent, 4);
				}
			});
		}
		// 保存按钮
		final FrameLayout submitButton = (FrameLayout) findViewById(R.id.amui_submit);
		submitButton.setBackgroundResource(2130837538);
		TextView submitLabel = (TextView) submitButton.findViewById(R.id.green_btn_label);
		submitLabel.setText(2131230907);
		submitLabel.setTextColor(ResourceUtils.getColor(2131099653));
		submitLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// Checks run in the order name, signature, city; the first empty value shows a
				// toast and returns before member is changed, so a failed check leaves no partial
				// edit.
				String name = userNameView.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					ToastUtils.show("姓名不符合规则！");
					return;
				}
				String signText = signTextView.getText().toString().trim();
				if (TextUtils.isEmpty(signText)) {
					ToastUtils.show("签名太少了噢！");
					return;
				}
				// Checked for every user, including authorized barbers who cannot edit it, so an
				// empty city description blocks saving for them too.
				String bookableCommunityView = cityView.getText().toString().trim();
				if (TextUtils.isEmpty(bookableCommunityView)) {
					ToastUtils.show("可约社区不能为空，请选择可约社区");
					return;
				}
				// Gender and city ids were already written into member by the listeners and
				// onActivityResult, so only the text fields are copied here.
				member.setUserName(name);
				member.setSignText(signText);
				// 发型偏好只在非理发师页面中存在
				if (hairDescriptionView != null) {
					member.setMemberHairDescription(hairDescriptionView.getText().toString().trim());
				}
				// This must agree with the isBarber branch in onCreate, since mobileView,
				// salonPhoneView and the salon views are only assigned there.
				if (UserSession.getInstance().isBarber()) {
					member.setMobile(mobileView.getText().toString().trim());
					member.setSalonPhone(salonPhoneView.getText().toString().trim());
					member.setSalonName(teamInputSalonName.getText().toString().trim());
					member.setSalonAddress(teamInputSalonAddress.getText().toString().trim());
				}
				// avatarPath may be null when no new picture was cropped.
				requestController.modifyNamecard(member, avatarPath);
				// The dialog stays up until onRequestSuccess or onRequestFailed receives the
				// namecard tag, or the user cancels it and all requests are cancelled.
				loadingDialog.show();
			}
		});
	}
}
