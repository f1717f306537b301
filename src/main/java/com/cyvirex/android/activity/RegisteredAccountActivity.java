/*
 * Runs the phone registration screen and, in third-party mode, the screen that binds a phone
 * number to that account. The user enters a phone number, an SMS code and a password, and can
 * toggle agreement; onTextChanged enables the action buttons only when all three fields are
 * filled, the phone has 11 characters and agreement is on. The verification button starts a
 * 60-second countdown through CountdownHandler and requests a code. A successful registration
 * reply stores the login info and the parsed RegisterResult, then goes to step two for
 * REQUEST_REGISTER or home for REQUEST_LOGIN. Third-party mode, read from AppConfig, hides the
 * consumer and stylist buttons and shows a confirm button whose action depends on tripartiteType.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.account.AccountManager;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.RegisterResult;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.AppConfig;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.view.TipsDialog;
import com.cyvirex.android.widget.BrandButton;
import com.cyvirex.android.widget.BrandTextView;

/**
 * 注册
 * 
 */
public class RegisteredAccountActivity extends BaseActivity implements TextWatcher, View.OnClickListener, ResponseListener {
	// 验证码
	private static final int REQUEST_VERIFY_CODE = 0;
	private static final int TYPE_NONE = 0;
	// 注册
	static final int REQUEST_REGISTER = 1;
	// 登录
	private static final int REQUEST_LOGIN = 2;
	EditText phoneEdit;
	private EditText verCodeEdit, passwordEdit;
	Button verCodeBtn;// 验证码
	private ImageView agreementIcon;
	private Button consumerBtn;// 消费者
	private Button hairStylistBtn;// 发式师
	/**
	 * Saved when a verification code is requested.
	 */
	String phoneNumber;// 接收的手机号
	private ApiRequest registerTask; // 注册任务
	ApiRequest confirmTask;// 绑定账号任务
	private ApiRequest verifyTask;// 验证码任务
	private BrandButton confirmBtn;
	/**
	 * Both are copied from AppConfig in initLayout; tripartiteType above 0 sets the binding title,
	 * and the values 1 and 2 choose the confirm action.
	 */
	private boolean isTripartiteLogin;
	private int tripartiteType;
	// 倒计时间
	int countdown = 0;
	// 是否同意协议
	private boolean agreed = true;
	// 注册类型
	private final int TYPE_CONSUMER_FLAG = 1;// 消费者
	private final int TYPE_STYLIST_FLAG = 2;// 发型师
	/**
	 * Both are replaced in initLayout by getStringExtra, which gives null when the extra is
	 * absent, so the empty defaults do not survive a missing extra.
	 */
	private String emailAccount = "";
	private String sinaId = "";
	
	// 倒计时显示
	Handler countdownHandler = new CountdownHandler(this);
	
	/**
	 * 注册
	 * 
	 * @param emailAccount
	 *            邮箱账号
	 * @param sinaId
	 *            新浪ID
	 */
	final void register(String emailAccount, String sinaId) {
		if (!NetworkUtils.checkNetWork(this)) {
			ToastUtils.toast(this, ResourceUtils.getStringResources(mActivity, R.string.network_connection_exception));
			return;
		}
		String phone = phoneEdit.getText().toString();
		String verCode = verCodeEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		if (!agreed) {
			ToastUtils.toast(this, R.string.regist_tips2);
			return;
		} else if (password.length() < 6 || password.length() > 16) {
			ToastUtils.toast(this, R.string.regist_tips6);
			return;
		}
		if (!isNotBlank(phone) || !isNotBlank(verCode) || !isNotBlank(password)) {
			ToastUtils.toast(this, R.string.regist_tips4);
			return;
		}
		dialog.show();
		// Sent with REQUEST_LOGIN and the consumer flag, so success in requestJsonObject goes to
		// HomeActivity.
		registerTask = ApiRequest.getRegisterInstance(this, REQUEST_LOGIN, phone, password, verCode, TYPE_CONSUMER_FLAG, emailAccount, sinaId);
	}
	
	/**
	 * 提示编辑框是否存在数据
	 * 
	 * @param str
	 *            输入的数据
	 * @return 返回是否存在
	 */
	private boolean isTextPresent(String str) {
		// Whitespace-only input counts as absent: "  " trims to "" and gives false.
		return str != null && !"".equals(str.trim());
	}
	
	@Override
	public void Error(String msg, int code) {
		dialog.dismiss();
		ToastUtils.toast(this, msg);
	}
	
	private void setAgreementIcon(boolean isAgree) {
		if (isAgree) {
			agreementIcon.setImageResource(R.drawable.radio_selected);
		} else {
			agreementIcon.setImageResource(R.drawable.radio_normal);
		}
	}
	
	private boolean showConfirmDialog(String msg) {
		final boolean[] confirmed = new boolean[1];
		TipsDialog dialog = new TipsDialog(this);
		dialog.setTipsText(msg);
		dialog.setLeftBtnText(ResourceUtils.getStringResources(this, R.string.send_discount_tips_4));
		dialog.setRightBtnText(ResourceUtils.getStringResources(this, R.string.send_discount_tips_5));
		dialog.OnLeftBtnClick(new AgreeClickListener(this, dialog, confirmed));
		dialog.OnRightBtnClick(new DisagreeClickListener(this, dialog, confirmed));
		return confirmed[0];
	}
	
	/**
	 * 判断字符串是否非空白
	 * 
	 * @param str
	 *            输入的数据
	 */
	private boolean isNotBlank(String str) {
		return str != null && !"".equals(str.trim());
	}
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.login_activity_register);
		Intent intent = getIntent();
		// initData reads these two values for the title and button visibility, so they are
		// assigned here.
		isTripartiteLogin = AppConfig.tripartiteLogin;
		tripartiteType = AppConfig.tripartiteType;
		emailAccount = intent.getStringExtra("emailAccount");
		sinaId = intent.getStringExtra("sinaId");
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
	}
	
	@Override
	protected void initData() {
		if (tripartiteType > 0) {
			setTitleText("绑定手机号");
		} else {
			setTitleText("注册");
		}
		setOnback(mActivity);
		verCodeBtn = (Button) findViewById(R.id.regirst_verCode_btn);
		verCodeBtn.setOnClickListener(this);
		agreementIcon = (ImageView) findViewById(R.id.register_agrement_iv);
		agreementIcon.setOnClickListener(this);
		consumerBtn = (Button) findViewById(R.id.register_Consumer);
		hairStylistBtn = (Button) findViewById(R.id.register_Hair_stylist);
		BrandTextView userProtocol = (BrandTextView) findViewById(R.id.user_protocol);
		// 下划线
		userProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		userProtocol.getPaint().setAntiAlias(true);
		userProtocol.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.register_phone_et);
		verCodeEdit = (EditText) findViewById(R.id.register_ver_code_et);
		passwordEdit = (EditText) findViewById(R.id.register_password_et);
		phoneEdit.addTextChangedListener(this);
		verCodeEdit.addTextChangedListener(this);
		passwordEdit.addTextChangedListener(this);
		confirmBtn = (BrandButton) findViewById(R.id.register_confirm);
		confirmBtn.setOnClickListener(this);
		consumerBtn.setOnClickListener(this);
		hairStylistBtn.setOnClickListener(this);
		// In third-party mode only the confirm button is offered.
		if (isTripartiteLogin) {
			confirmBtn.setVisibility(View.VISIBLE);
			consumerBtn.setVisibility(View.GONE);
			hairStylistBtn.setVisibility(View.GONE);
		}
		// All action buttons start disabled until onTextChanged finds valid input.
		setBtnBackground(false);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	protected void initView() {
	}
	
	@Override
	protected void initTitle() {
	}
	
	@Override
	public void onClick(View v) {
		String phone;
		String verCode;
		String password;
		switch (v.getId()) {
			case R.id.user_protocol:// 用户协议
				if (!NetworkUtils.checkNetWork(this)) {
					ToastUtils.toast(this, ResourceUtils.getStringResources(mActivity, R.string.network_connection_exception));
					return;
				}
				Intent intent = new Intent(this, CommonWebViewActivity.class);
				intent.putExtra("titleName", "用户协议");
				intent.putExtra("url", "http://console.app.example/service-terms.html");
				intent.putExtra("whichFrom", 5);
				startActivity(intent);
				break;
			case R.id.regirst_verCode_btn:// 验证码
				if (!NetworkUtils.checkNetWork(this)) {
					ToastUtils.toast(this, ResourceUtils.getStringResources(mActivity, R.string.network_connection_exception));
					return;
				}
				phoneNumber = phoneEdit.getText().toString();
				if (!isNotBlank(phoneNumber)) {
					ToastUtils.toast(this, R.string.regist_tips1);
				} else {
					String getPhone = phoneEdit.getText().toString();
					// Only the length is checked: a 10-character number such as "1380013800" is
					// rejected, while 11 characters of any kind pass.
					if (getPhone.length() != 11) {
						ToastUtils.toast(this, R.string.regist_tips);
					} else {
						// The button is greyed and made unclickable before the request is sent,
						// and the countdown handler is started at the same moment.
						countdown = 60;
						verCodeBtn.setBackgroundResource(R.drawable.gray_corners_bg);
						verCodeBtn.setClickable(false);
						countdownHandler.sendEmptyMessage(0);
						verifyTask = ApiRequest.getVerify(this, REQUEST_VERIFY_CODE, getPhone);
					}
				}
				break;
			case R.id.register_agrement_iv:
				phone = phoneEdit.getText().toString();
				verCode = verCodeEdit.getText().toString();
				password = passwordEdit.getText().toString();
				// Turning agreement off always disables the buttons; turning it on enables them
				// only if the fields already pass, the same test used in onTextChanged.
				if (agreed) {
					agreed = false;
					setBtnBackground(agreed);
				} else {
					agreed = true;
					if (isTextPresent(phone) && isTextPresent(verCode) && isTextPresent(password) && phone.length() == 11) {
						setBtnBackground(true);
					}
				}
				setAgreementIcon(agreed);
				break;
			case R.id.register_Hair_stylist:// 发型师注册
				phone = phoneEdit.getText().toString();
				verCode = verCodeEdit.getText().toString();
				password = passwordEdit.getText().toString();
				// The listeners receive the field values read at click time, so edits made while
				// the dialog is open are not seen.
				TipsDialog promptDialog = new TipsDialog(this);
				promptDialog.setTipsText(ResourceUtils.getStringResources(this, R.string.register_hair_tips));
				promptDialog.setLeftBtnText(ResourceUtils.getStringResources(this, R.string.send_discount_tips_4));
				promptDialog.setRightBtnText(ResourceUtils.getStringResources(this, R.string.send_discount_tips_5));
				promptDialog.OnLeftBtnClick(new HairStylistCancelListener(this, promptDialog));
				promptDialog.OnRightBtnClick(new HairStylistConfirmListener(this, promptDialog, phone, password, verCode));
				break;
			case R.id.register_Consumer:// 消费者注册
				password = passwordEdit.getText().toString();
				// The consumer path checks the password length from 6 to 16 and the ResourceUtils
				// letter/digit rule before asking for confirmation.
				if (password.length() < 6 || password.length() > 16) {
					ToastUtils.toast(this, R.string.regist_tips6);
					return;
				}
				if (!ResourceUtils.isLetterDigit(password)) {
					ToastUtils.toast(this, R.string.regist_tips18);
					return;
				}
				TipsDialog dialog = new TipsDialog(this);
				dialog.setTipsText(ResourceUtils.getStringResources(this, R.string.register_customer_tips));
				dialog.setLeftBtnText(ResourceUtils.getStringResources(this, R.string.send_discount_tips_4));
				dialog.setRightBtnText(ResourceUtils.getStringResources(this, R.string.send_discount_tips_5));
				dialog.OnLeftBtnClick(new ConsumerCancelListener(this, dialog));
				dialog.OnRightBtnClick(new ConsumerConfirmListener(this, dialog));
				break;
			case R.id.register_confirm:// 三方登录
				// Type 1 goes through register() with its checks; type 2 sends directly with
				// REQUEST_REGISTER and the stylist flag, without checks or the progress dialog;
				// any other value does nothing.
				if (tripartiteType == 1) {
					register(emailAccount, sinaId);
				} else if (tripartiteType == 2) {
					phone = phoneEdit.getText().toString();
					verCode = verCodeEdit.getText().toString();
					password = passwordEdit.getText().toString();
					confirmTask = ApiRequest.getRegisterInstance(this, REQUEST_REGISTER, phone, password, verCode, TYPE_STYLIST_FLAG,
							emailAccount, sinaId);
				}
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each request that was started is cancelled when the screen is destroyed.
		if (confirmTask != null) {
			confirmTask.cancel(true);
		}
		if (verifyTask != null) {
			verifyTask.cancel(true);
		}
		if (registerTask != null) {
			registerTask.cancel(true);
		}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 获取控件中的值
		String phone = phoneEdit.getText().toString();
		String verCode = verCodeEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		// Runs on every change in any of the three fields, since the activity watches all of them.
		if (isTextPresent(phone) && isTextPresent(verCode) && isTextPresent(password) && phone.length() == 11 && agreed) {
			setBtnBackground(true);
		} else {
			setBtnBackground(false);
		}
	}
	
	@Override
	public void requestJsonObject(String resultContent, int identifyFlag) {
		dialog.dismiss();
		// A null reply is reported as a network connection failure.
		if (resultContent != null) {
			int resultCode = JsonUtils.jsonInt(resultContent, "code", -1);
			if (identifyFlag == REQUEST_VERIFY_CODE) {
				if (resultCode == ResultCode.SUCCESS) {
					LogUtils.e("验证码：==", resultContent);
					ToastUtils.toast(mActivity, "验证码发送成功");
				}

			} else {
				// On success the phone and password are read from the fields again at reply time,
				// then saved along with the parsed RegisterResult and passed to
				// AccountManager.register.
				if (resultCode == ResultCode.SUCCESS) {
					String phone = phoneEdit.getText().toString();
					String password = passwordEdit.getText().toString();
					Gson gson = new Gson();
					String result = JsonUtils.jsonString(resultContent, "result");
					RegisterResult registerEntiy = gson.fromJson(result, RegisterResult.class);
					UserUtils.setLoginInfo(mActivity, phone, password);
					UserUtils.setRegisterEntity(mActivity, registerEntiy);
					// 设置账户
					AccountManager.register(phone, password);
					// REQUEST_REGISTER also adds this activity to the application's stack before
					// moving to step two.
					if (identifyFlag == REQUEST_REGISTER) {
						MmdApplication.onAddToStack(mActivity);
						// 消费者
						UserUtils.setUserType(mActivity, "2");
						// 跳转第2步注册
						openActivity(RegisterSecondStepActivity.class, null);
						finish();
					} else if (identifyFlag == REQUEST_LOGIN) {
						UserUtils.setUserType(mActivity, "1");
						// 跳转到首页
						openActivity(HomeActivity.class, null);
						finish();
					}
				} else {
					// Failure codes are turned into a message by ResultCode.getErrorCode.
					ToastUtils.toast(mActivity, ResultCode.getErrorCode(resultCode));
				}
			}
		} else {
			ToastUtils.toast(this, getResources().getString(R.string.network_connection_exception));
		}
	}
	
	/**
	 * 设置注册按钮背景和点击事件
	 * 
	 * @param b
	 *            true:可点击 false:不可点击
	 */
	public void setBtnBackground(boolean b) {
		// All three action buttons are enabled or disabled together, with the matching background.
		if (b) {
			consumerBtn.setEnabled(true);
			consumerBtn.setBackgroundResource(R.drawable.buttom_blue_selector);
			hairStylistBtn.setEnabled(true);
			hairStylistBtn.setBackgroundResource(R.drawable.buttom_blue_selector);
			confirmBtn.setBackgroundResource(R.drawable.buttom_blue_selector);
			confirmBtn.setEnabled(true);
		} else {
			consumerBtn.setBackgroundResource(R.drawable.gray_corners_bg);
			consumerBtn.setEnabled(false);
			hairStylistBtn.setBackgroundResource(R.drawable.gray_corners_bg);
			hairStylistBtn.setEnabled(false);
			confirmBtn.setBackgroundResource(R.drawable.gray_corners_bg);
			confirmBtn.setEnabled(false);
		}
	}
}
