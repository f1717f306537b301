/*
 * Runs the phone-number login screen: it checks the typed number and password, sends the login
 * request, and waits for both the login reply and a location result before leaving. The two
 * results arrive separately, through requestJsonObject and through requestLocation or
 * requetLocationError. Each sets its own ready flag and then calls navigateAfterLogin, so
 * whichever arrives second, once a loginEntity has been parsed, stores the session and opens the
 * next screen. A failed location still counts as ready. Weibo and email entry go through a
 * confirmation dialog, and the third-party reply is handled in the same response callback under
 * its own request code.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.account.AccountManager;
import com.cyvirex.android.callback.LocationCallback;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.LocationInfo;
import com.cyvirex.android.entity.LoginResult;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.AppConfig;
import com.cyvirex.android.utils.CityUtils;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LocationHelper;
import com.cyvirex.android.utils.LoginTask;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.view.TipsDialog;
import com.cyvirex.android.widget.BrandEditText;
import com.cyvirex.android.widget.BrandTextView;

import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ResponseListener, LocationCallback {

	private BrandEditText username, password;
	private BrandTextView errorTextView;
	private RelativeLayout loginButton;
	private String usernameValue, passwordValue;

	/**
	 * Kept so onDestroy can cancel a login request that is still running.
	 */
	private LoginTask loginTask;
	/**
	 * Stays null until a successful login reply is parsed, which keeps navigateAfterLogin from
	 * acting on a location result alone.
	 */
	private LoginResult.LoginEntity loginEntity;

	String sinaId;
	private LocationHelper locationHelper;
	/**
	 * Set by the location callbacks, on success or failure, and read together with loginReady as a
	 * two-part gate.
	 */
	private boolean locationReady = false;
	private boolean loginReady = false;
	private boolean isDataSetting = false;
	private final int requestCodeRegister = 10;
	/**
	 * These request codes must stay compile-time constants because requestJsonObject uses them as
	 * switch case labels.
	 */
	final int requestCodeTripartite = 11;
	private final int requestCodeLogin = 1;
	int requestCodeWeibo = 100;
	private int requestCodeEmail = 101;

	Handler handler = new LoginHandler(this);

	/**
	 * Clears the stored account and authorize cookies, attaches a ShareListener, and calls
	 * showUser(null), so the result of that call comes back through the listener.
	 */
	final void logoutPlatform(Platform plat) {
		plat.setPlatformActionListener(new ShareListener(this));
		plat.removeAccount();
		ShareSDK.removeCookieOnAuthorize(true);
		plat.SSOSetting(false);
		plat.showUser(null);
	}

	/**
	 * Runs when the login button is tapped: it validates the input first and only then sends the
	 * request, so invalid input never reaches the network.
	 */
	private void attemptLogin() {
		usernameValue = username.getText().toString();
		passwordValue = password.getText().toString();
		errorTextView.setText("");
		// The number must be exactly 11 characters, so a 10- or 12-character entry stops here with
		// the registration tip.
		if (usernameValue.length() < 11 || usernameValue.length() > 11) {
			errorTextView.setText(ResourceUtils.getStringResources(mActivity, R.string.regist_tips));
			return;
		}
		// The password must be 6 to 12 characters inclusive; for example, 5 or 13 characters
		// fails.
		if (passwordValue.length() < 6 || passwordValue.length() > 12) {
			errorTextView.setText(R.string.regist_tips6);
			return;
		}
		if (!NetworkUtils.checkNetWork(this)) {
			ToastUtils.toast(LoginActivity.this, ResourceUtils.getStringResources(mActivity, R.string.network_connection_exception));
			return;
		}
		// The button is dimmed and the progress dialog shown until requestJsonObject or Error
		// runs.
		loginButton.setAlpha(0.8f);
		dialog.show();
		loginTask = ApiRequest.login(LoginActivity.this, requestCodeLogin, usernameValue, passwordValue);
	}

	/**
	 * Called from both the login and location callbacks, and does nothing until both flags are
	 * true, so the order in which they arrive does not matter.
	 */
	private void navigateAfterLogin() {
		if (loginEntity != null) {
			if (loginReady && locationReady) {
				UserUtils.setSharedPreferences(this, "isLoginPage", "true");
				UserUtils.setLoginEntity(mActivity, loginEntity);
				// For type 2, state "2" opens the second registration step without finishing this
				// screen, state "1" goes home, and any other state does nothing.
				if (loginEntity.type == 2) {
					if (loginEntity.state.equals("2")) {
						openActivity(RegisterSecondStepActivity.class, null);
					} else if (loginEntity.state.equals("1")) {
						AccountManager.Login(usernameValue, passwordValue);
						openActivity(HomeActivity.class, null);
						finish();
					}
				} else {
					AccountManager.Login(usernameValue, passwordValue);
					openActivity(HomeActivity.class, null);
					finish();
				}
			}

		}
	}

	/**
	 * 判断对象json值是否为空,空时返回null
	 */
	public static String jsonString(JSONObject json, String key) {
		// Returns null both for a JSON null, which optString renders as the text "null", and when
		// reading the key throws; a missing key yields optString's empty default.
		String value = null;
		try {
			String val = json.optString(key);
			if (!"null".equals(val)) // optString()方法当为空时返回为字符串："null"，处理一下
			{
				value = val;
			}
		} catch (Exception ex) {
		}
		return value;
	}


	/**
	 * 返回失败
	 */
	@Override
	public void Error(String message, int requetCode) {
		// Only the progress dialog is closed here; the failure message is shown in the inline
		// error text rather than as a toast.
		dialog.dismiss();
		errorTextView.setText(message);
	}

	/**
	 * 初始化布局
	 */
	@Override
	protected void initLayout() {
		setContentView(R.layout.login_activity);
		// Stored from the launching intent, and defaults to false when the extra is absent.
		isDataSetting = getIntent().getBooleanExtra("isDataSetting", false);
	}

	@Override
	protected void initData() {

		// The SDK is initialized before any view is wired, ahead of the Weibo path that relies on
		// it.
		ShareSDK.initSDK(this);
		username = (BrandEditText) findViewById(R.id.et_username);
		password = (BrandEditText) findViewById(R.id.et_password);
		errorTextView = (BrandTextView) findViewById(R.id.error_textview);
		loginButton = (RelativeLayout) findViewById(R.id.bt_login);
		loginButton.setOnClickListener(this);
		// 忘记密码
		findViewById(R.id.tv_login_forget_password).setOnClickListener(this);
		// 注册按钮
		findViewById(R.id.btn_login_registered_account).setOnClickListener(this);
		// 新浪微博按钮
		findViewById(R.id.tv_login_sina).setOnClickListener(this);
		// 邮箱登录
		findViewById(R.id.tv_login_email).setOnClickListener(this);
		// 返回
		findViewById(R.id.iv_login_back).setOnClickListener(this);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initTitle() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 忘记密码
		case R.id.tv_login_forget_password:
			openActivity(ForgetPasswordActivity.class, null);
			break;
		// 登录
		case R.id.bt_login:
			// Resets the shared AppConfig flag before every phone login attempt.
			AppConfig.isDataSetting = false;
			attemptLogin();
			break;
		case R.id.btn_login_registered_account:
			// 注册
			openActivity(RegisteredAccountActivity.class, null);
			MmdApplication.onAddToStack(mActivity);
			break;
		case R.id.tv_login_sina:
			// 微博
			setDialog(getResources().getString(R.string.login_weibo), requestCodeWeibo);
			break;
		case R.id.tv_login_email:
			// 邮箱
			setDialog(getResources().getString(R.string.login_email), requestCodeEmail);
			break;
		case R.id.iv_login_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending login and stops location so that neither calls back into a destroyed
		// screen.
		super.onDestroy();
		if (loginTask != null)
			loginTask.cancel(true);
		if (locationHelper != null)
			locationHelper.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any earlier helper is stopped before a new one is created on each resume, so at most one
		// is held at a time.
		if (locationHelper != null)
			locationHelper.stop();
		// This activity is passed in as well, and as a LocationCallback it receives the location
		// result.
		locationHelper = new LocationHelper(this, this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void requestJsonObject(String json, int requetCode) {
		// The button is restored and the dialog closed for every reply, whichever request it
		// belongs to.
		loginButton.setAlpha(1.0f);
		dialog.dismiss();
		if (json != null) {
			// A missing code reads as 0, which counts as success only if ResultCode.SUCCESS is 0.
			int code = JsonUtils.jsonInt(json, "code", 0);
			switch (requetCode) {
			case requestCodeLogin:
				if (code == ResultCode.SUCCESS) {
					// The "result" field is parsed into the login entity, and the typed
					// credentials are saved before the ready flag is set.
					loginEntity = new Gson().fromJson(JsonUtils.jsonString(json, "result"), LoginResult.LoginEntity.class);
					UserUtils.setLoginInfo(mActivity, usernameValue, passwordValue);
					loginReady = true;
					navigateAfterLogin();
				} else {
					errorTextView.setText(ResultCode.getErrorCode(code));
				}
				break;
			case requestCodeTripartite:
				if (code == ResultCode.SUCCESS) {
					// A missing result becomes -1, and that value is still copied into
					// AppConfig.tripartiteType.
					int type = JsonUtils.jsonInt(json, "result", -1);
					Intent intent = new Intent(LoginActivity.this, RegisteredAccountActivity.class);
					AppConfig.tripartiteLogin = true;
					AppConfig.tripartiteType = type;
					intent.putExtra("sinaId", sinaId);
					startActivity(intent);
				} else if (code == 10036L) {
					ToastUtils.toast(this, "这个微博已经绑定成功，请用手机号登录");
				} else {
					String message = JsonUtils.jsonString(json, "message");
					ToastUtils.toast(this, message);
					LogUtils.e("错误码：" + code);
					LogUtils.e("错误内容：" + message);
				}
				break;
			default:
				break;
			}
		} else {
			errorTextView.setText(ResourceUtils.getStringResources(mActivity, R.string.network_connection_exception));
		}
	}

	/**
	 * 返回用户坐标
	 */
	@Override
	public void requestLocation(LocationInfo info) {
		// Saves the coordinates as strings, plus two city codes: one from city and district, and
		// one from city alone as areaId.
		String city = info.city;
		String district = info.district;
		String mLongitude = String.valueOf(info.longitude);
		String mLatitude = String.valueOf(info.latitude);
		String cityCode = CityUtils.getcityCode(city, district);

		String areaId = CityUtils.getcityCode(info.city);

		UserUtils.setSharedPreferences(this, "mLocationCityCode", cityCode);
		UserUtils.setSharedPreferences(this, "mLocationLongitude", mLongitude);
		UserUtils.setSharedPreferences(this, "mLocationLatitude", mLatitude);
		UserUtils.setSharedPreferences(this, "mLocationrareaId", areaId);
		locationReady = true;
		navigateAfterLogin();
	}

	/**
	 * 定位失败
	 */
	@Override
	public void requetLocationError(String message) {
		// On failure only the city code is set, to a fixed value; the coordinates and areaId saved
		// by an earlier run stay as they were.
		UserUtils.setSharedPreferences(this, "mLocationCityCode", "310115");
		locationReady = true;
		navigateAfterLogin();
	}

	/**
	 * Builds a cancel/confirm TipsDialog; the confirm listener is given requestCode, so one method
	 * serves both the Weibo (100) and email (101) options.
	 */
	public void setDialog(String dialogText, final int requestCode) {
		final TipsDialog tipsDialog = new TipsDialog(this);
		tipsDialog.setTipsText(dialogText);
		tipsDialog.setLeftBtnText("取消");
		tipsDialog.setRightBtnText("确定");
		tipsDialog.OnLeftBtnClick(new DialogLeftClickListener(this, tipsDialog));
		tipsDialog.OnRightBtnClick(new DialogRightClickListener(this, requestCode, tipsDialog));
	}
}
