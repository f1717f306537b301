/*
 * Phone registration. The user requests an SMS code for a number that passes isMobile, then
 * confirms with number and code and picks one of two options in a popup, which is sent as the
 * registration type. A successful code request starts the countdown on the code button; a failed
 * one resets the button. A successful registration closes the login screen, sets up push, reports
 * the push client ID and then finishes.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.popupwindow.ItemClickPopupWindow;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.StringUtils;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.views.SMSCodeTimer;

/**
 * 注册
 *  
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener, MMDActivityListener {

	private EditText phoneEt, vercodeEt;
	private Button sureBt, getvercodeBt;
	private MemberService memberService;
	private SMSCodeTimer codeTimeCount;
	private String mobileStr, codeStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		setLeftMenuBack();
		setTitle("注册");
		initview();
		memberService = new MemberService(this, this);
	}

	private void initview() {
		phoneEt = (EditText) findViewById(R.id.regist_et_phone);
		vercodeEt = (EditText) findViewById(R.id.regist_et_verificationCode);
		sureBt = (Button) findViewById(R.id.regist_bt_sure);
		sureBt.setOnClickListener(this);
		getvercodeBt = (Button) findViewById(R.id.regist_bt_getVerificationCode);
		getvercodeBt.setOnClickListener(this);
		// The timer drives getvercodeBt: start follows a successful code request and setFinishView
		// a failed one, which re-enables it after the disable in onClick.
		codeTimeCount = new SMSCodeTimer(60000, 1, getvercodeBt, 2);
	}

	@Override
	public void onClick(View v) {
		int viewid = v.getId();
		switch (viewid) {
		case R.id.regist_bt_getVerificationCode:
			mobileStr = phoneEt.getText().toString();
			// A code is requested only for a number passing isMobile; the button stays disabled
			// until the countdown or a failure resets it.
			if (StringUtils.isMobile(mobileStr)) {
				memberService.sendGetRegistSMSVerifyCodeRequest(mobileStr);
				getvercodeBt.setEnabled(false);
			} else {
				MMDToast.showToast("请输入正确的手机号码");
			}
			break;
		case R.id.regist_bt_sure:
			checkRegister();
			break;
		default:
			break;
		}
	}

	private void checkRegister() {

		mobileStr = phoneEt.getText().toString();
		codeStr = vercodeEt.getText().toString();

		// Only emptiness and a length of 11 are checked here, not the isMobile test used before
		// requesting a code. mobileStr and codeStr are kept in fields for the popup callback
		// below.
		if (StringUtils.isEmptyString(mobileStr) || mobileStr.length() != 11) {
			MMDToast.showToast("请输入正确的手机号码");
		} else if (StringUtils.isEmptyString(codeStr)) {
			MMDToast.showToast("请输入验证码");
		} else {
			ItemClickPopupWindow.getInstance().createSelectPicturePopup(
					this,
					sureBt,
					onMyItemClickListener);
		}
	}

	/**
	 * Popup choice "1" or "2" is passed on as the third registration argument. Any other index
	 * sends nothing and leaves the screen open.
	 */
	private MMDOnMyItemClickListener onMyItemClickListener = new MMDOnMyItemClickListener() {

		@Override
		public void onItemClick(String index) {
			if (index.equals("1")) {
				memberService.sendMobileRegisterRequest(mobileStr, codeStr, "1");
			} else if (index.equals("2")) {
				memberService.sendMobileRegisterRequest(mobileStr, codeStr, "2");
			}
		}

	};

	/**
	 * 初始化推送并上报客户端ID
	 */
	private void initGetui() {
		// Push is initialized before the client ID is read. The ID is sent with the token from
		// MemberCache, now set by registration. This request uses a separate MemberService built
		// with a new Handler rather than this activity as listener.
		PushManager.getInstance().initialize(getApplicationContext());
		MemberService memberService = new MemberService(this, new Handler());
		memberService.sendClientIDRequest(
				MemberCache.getInstance().getToken(),
				PushManager.getInstance().getClientid(this));
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (StringUtils.isEqual(requestTag,
				"MmdGetRegistSMSVerifyCodeRequestTag")) {
			codeTimeCount.start();
		} else if (StringUtils.isEqual(requestTag,
				"MmdMobileRegisterRequestTag")) {
			String[] classSt = new String[] { LoginActivity.class.getName() };
			MMDApplication.getInstance().closeActivityByClassName(classSt);
			initGetui();
			finish();
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if (StringUtils.isEqual(requestTag,
				"MmdGetRegistSMSVerifyCodeRequestTag")) {
			if (!StringUtils.isEmptyString(error)) {
				MMDToast.showToast(error);
			}
			codeTimeCount.setFinishView();
		} else if (!StringUtils.isEmptyString(error)) {
			MMDToast.showToast(error);
		}
	}
}
