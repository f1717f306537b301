/*
 * Handles phone-number login with an SMS code, plus a Weibo authorization path and a link to the
 * service terms. Tapping the code button validates the number and sends a forgot request. On
 * success, the returned new_mobile value is stored in mobileString and the countdown timer starts.
 * At login, that value and the "type" extra decide whether the request goes out at once with "" or
 * "2", or a popup first asks for "1" or "2". Server replies arrive in onAPIDataSuccess and
 * onAPIDataFailure, keyed by request tag, and a successful login saves the phone, registers the
 * push client ID, broadcasts a login intent and finishes.
 */
package com.cyvirex.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.popupwindow.ItemClickPopupWindow;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.StringUtils;
import com.cyvirex.android.utils.WeiboUtil;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.views.SMSCodeTimer;
import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * 登陆界面 1.获取用户输入的手机号码与验证码,并登陆.
 * 2.获取新浪用户权限
 * 3.服务条款
 * */
public class LoginActivity extends BaseActivity implements View.OnClickListener,MMDActivityListener {
	/** 手机号码输入 */
	
	private EditText phoneEt;
	/** 验证码输入 */
	
	private EditText passwordEt;
	/** 登陆按钮 */
	
	private Button loginButton;
	/** 获取验证码按钮 */
	
	private Button getvercodeBt;
	/**
	 * Set to 3 only just before the Weibo authorize call.
	 */
	private int loginType;
	/** 登陆服务 */
	private MemberService memberService;
	/**
	 * The "type" extra from the launching intent; "fxs" makes login send "2" without showing the
	 * popup.
	 */
	private String type;
	private SMSCodeTimer codeTimeCount;/** 等待获取验证码*/
	private String mobileStr; /** 输入的手机号码 */
	public static Oauth2AccessToken accessToken;
	private WeiboUtil weibBind; /** 获取新浪用户权限 */
	/**
	 * Starts empty, so until a forgot request succeeds the login branch is decided by type or the
	 * popup; "0" from the server means log in with an empty type.
	 */
	private String mobileString="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setLeftMenuBack();
		type =getIntent().getStringExtra("type");
		setTitle("登陆");
		// This activity is both context and listener, so every reply to this service comes back
		// through onAPIDataSuccess or onAPIDataFailure.
		memberService = new MemberService(this, this);
		initview();
		// Registering here lets closeActivityByClassName and exit reach this screen.
		MMDApplication.getInstance().addActivity(this);
	}
	/** 初始化控件 */
	private void initview() {
		phoneEt = (EditText) findViewById(R.id.login_et_phone);
		passwordEt = (EditText) findViewById(R.id.login_et_verificationCode);
		loginButton = (Button) findViewById(R.id.login_bt_login);
		loginButton.setOnClickListener(this);
		TextView serviceTextView = (TextView)findViewById(R.id.login_tv_service);
		serviceTextView.setOnClickListener(this);
		serviceTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); 
		findViewById(R.id.login_bt_sinalogin).setOnClickListener(this);
		getvercodeBt = (Button) findViewById(R.id.login_bt_getVerificationCode);
		getvercodeBt.setOnClickListener(this);
		codeTimeCount = new SMSCodeTimer(60000L, 1L, getvercodeBt, 2);
		// A saved number is prefilled and focus moves to the code field, so a returning user only
		// types the code.
		String phoneString=MemberCache.getInstance().getCurrentPhoneNumber();//获取之前登陆过的账户
		if (phoneString!=null&&phoneString.length()>0) {
			phoneEt.setText(phoneString);
			passwordEt.requestFocus();
		}
	}

	@Override
	public void onClick(View v) {
		int viewid = v.getId();
		switch (viewid) {
		case R.id.login_bt_getVerificationCode: // 获取验证码
			mobileStr =phoneEt.getText().toString();
			if (StringUtils.isMobile(mobileStr)) {
				// The button stays disabled until a failure re-enables it; the countdown starts
				// only after success, in onAPIDataSuccess.
				memberService.sendForgotRequest(phoneEt.getText().toString());
				getvercodeBt.setEnabled(false);
			}else {
				MMDToast.showToast("请输入正确的手机号码");
			}
			
			break;
		case R.id.login_tv_service:
			IntentUtils.enterWebViewActivity(this, "服务条款", "http://admin.example/serviceterm/index", "1");
			break;
		case R.id.login_bt_login: // 登陆
			// Only checks that the code is non-empty; the phone field is not re-validated here.
			if(passwordEt.getText().toString().length()<1){
				MMDToast.showToast("请输入验证码");
				return;
			}
			// Example: if the forgot reply gave new_mobile "0", login goes out with "" and both
			// cache flags are cleared.
			if (mobileString.equals("0")) {
				memberService.sendLoginRequest(phoneEt.getText().toString(),passwordEt.getText().toString(),"");
				MemberCache.isnewmobile=false;
				MemberCache.isfxs=false;
			}else if (type.equals("fxs")) {
				memberService.sendLoginRequest(phoneEt.getText().toString(),passwordEt.getText().toString(),"2");
				MemberCache.isnewmobile=false;
				MemberCache.isfxs=false;
			}else{
				MemberCache.isnewmobile=true;
				// The popup is anchored to the login button; which request is sent and whether
				// isfxs is set is decided in onMyItemClickListener.
				ItemClickPopupWindow.getInstance().createSelectPicturePopup(this,loginButton , onMyItemClickListener);
			}
			break;
		case R.id.login_bt_sinalogin:// 新浪微博登录
			loginType = 3;
			weibBind = new WeiboUtil(this, 2, "");
			// The authorization result comes back through onActivityResult, which forwards it to
			// authorizeCallBack.
			weibBind.authorize(loginType);
			break;
		}
	}
	/** 初始化个推 */
	private void initGetui() {
		PushManager.getInstance().initialize(getApplicationContext());
		// A separate local service built with a plain Handler rather than this activity, so this
		// request is not handled by this activity's callbacks.
		MemberService memberService = new MemberService(this, new Handler());
		memberService.sendClientIDRequest(MemberCache.getInstance().getToken(), PushManager.getInstance().getClientid(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 with RESULT_OK passes OK up and finishes; the Weibo callback below still
		// runs afterwards.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
		// Null unless the Weibo button was tapped.
		if (weibBind != null) {
			weibBind.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (requestTag.equals("MmdLoginRequestTag")) {
			MemberCache.getInstance().saveCurrentPhoneNumber(phoneEt.getText().toString());
			MMDToast.showCenterToast("登录成功");
			initGetui();
			sendBroadcast(new Intent("com.nan37.android.Login"));
			// Closes any open WebViewActivity, such as the terms page, before this screen
			// finishes.
			String[]classSt={WebViewActivity.class.getName()};//需退出的activity的名字
			MMDApplication.getInstance().closeActivityByClassName(classSt);
			finish();
		} else if (StringUtils.isEqual(requestTag, "MmdForgotRequestTag")) {// 获取手机号码
			// The trimmed value decides which login branch onClick takes.
			mobileString = memberService.getMobile().getNew_mobile().trim();
			codeTimeCount.start();
		} else if (requestTag.equals("MmdWeiLoginRequestTag")) {
			MemberCache.getInstance().saveCurrentPhoneNumber(phoneEt.getText().toString());
			MMDToast.showCenterToast("登录成功");
			initGetui();
			sendBroadcast(new Intent("com.nan37.android.Login"));
			finish();
		}
	}
	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if (requestTag.equals("MmdLoginRequestTag")) {
			if (error != null && error.length() > 0) {
				MMDToast.showToast(error);
			} else {
				MMDToast.showToast("登录失败");
			}
		} else if (StringUtils.isEqual(requestTag, "MmdGetRegistSMSVerifyCodeRequestTag")) {// 注册
			if (!StringUtils.isEmptyString(error)) {
				MMDToast.showToast(error);
			} else {
				MMDToast.showToast("登录失败");
			}
			// Resets the timer view so the user can ask for a code again.
			codeTimeCount.setFinishView();
		} else {
			MMDToast.showToast(error);
			if (StringUtils.isEqual(requestTag, "MmdForgotRequestTag")) {
				// Re-enables the button that onClick disabled when the forgot request was sent.
				getvercodeBt.setEnabled(true);
			}
		}
	}
	
	/** 弹窗选择登录类型 */
	private MMDOnMyItemClickListener onMyItemClickListener = new MMDOnMyItemClickListener() {
		@Override
		public void onItemClick(String index) {
			// "1" sends a plain login; "2" also sets isfxs. Any other value sends nothing.
			if (index.equals("1")) {
				memberService.sendLoginRequest(phoneEt.getText().toString(),
						passwordEt.getText().toString(),"1");
				
			}else if (index.equals("2")) {
				memberService.sendLoginRequest(phoneEt.getText().toString(),
						passwordEt.getText().toString(),"2");
				MemberCache.isfxs=true;
			}
		}
	};
}
