/*
 * Runs the launch screen: after a 3-second delay it hands off to StartDelayRunnable, and the saved
 * or guest login request and a location lookup run side by side. Each callback sets its own flag
 * and then calls navigateIfReady, so navigation happens once both the login result and a location
 * (or location error) have arrived, in either order. A failed login with saved credentials is
 * retried once with the fixed guest account, while a network error, a guest login failure or an
 * unparseable success ends the activity.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.account.AccountManager;
import com.cyvirex.android.entity.LocationInfo;
import com.cyvirex.android.entity.LoginResult;
import com.cyvirex.android.callback.LocationCallback;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.AppConfig;
import com.cyvirex.android.utils.CityUtils;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LocationHelper;
import com.cyvirex.android.utils.LoginTask;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ShareUtils;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;

@SuppressWarnings("unused")
public class StartActivity extends BaseActivity implements ResponseListener, LocationCallback {
    private String mobile;
    private String password;
    /**
     * Passed unchanged to every ApiRequest.login call made here.
     */
    private int loginType = 1;
    private LoginTask loginTask;
    private LoginResult.LoginEntity loginResult;
    private LocationHelper locationHelper;
    /**
     * This flag and requestSucceeded are the two gates checked by navigateIfReady, and each is set
     * by its own callback.
     */
    private boolean locationReady = false;
    private boolean requestSucceeded = false;
    Boolean showGuide;
    @Override
    protected void initLayout() {
        setContentView(R.layout.start_activity);
        Handler handler = new Handler();
        // StartDelayRunnable receives this activity and runs on the main thread after 3000 ms.
        handler.postDelayed(new StartDelayRunnable(this), 3000);
    }
    @Override
    protected void initData() {
    }
    @Override
    protected void initView() {
    }
    @Override
    protected void initTitle() {
    }
    /**
     * 自动登录(记住登录状态)
     */
	final  void autoLogin() {
		// With no network, only a toast is shown and the activity closes, so no login request is
		// sent.
		boolean isNetWorkConnect = NetworkUtils.checkNetWork(this);
		if (!isNetWorkConnect) {
			ToastUtils.toast(this, getResources().getString(R.string.network_connection_exception));
			finish();
		} else {
			mobile = UserUtils.getMobile(mActivity);
			password = UserUtils.getUserpwd(mActivity);
			// An empty saved mobile or password falls back to the guest account, and the response
			// arrives later in requestJsonObject or Error.
			if (mobile.equals("") || password.equals("")) {
				mobile = "13000000000";
				password = "GUEST_PASSWORD_PLACEHOLDER";
				loginTask = ApiRequest.login(this, loginType, mobile, password);
			} else {
				loginTask = ApiRequest.login(this, loginType, mobile, password);
			}

		}
	}
    /**
     * 跳转到登录页面
     */
    private void openLoginPage() {
        openActivity(LoginActivity.class, null);
        finish();
    }
    /**
     * 跳转到功能演示引导页
     */
    private void openGuidePage() {
        startActivity(new Intent(this, GuideActivity.class));
    }
    @Override
    protected void onDestroy() {
        // Cancelling the pending login and stopping location here keeps their callbacks from
        // working on a finished activity.
        super.onDestroy();
        if (loginTask != null) {
            loginTask.cancel(true);
        }
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A fresh LocationHelper is made on each resume and any earlier one is stopped first, so
        // returning to the screen starts a new location request.
        if (!AppConfig.isDataSetting) {
            if (locationHelper != null) {
                locationHelper.stop();
            }
            locationHelper = new LocationHelper(this, this);
        }
    }
    /**
     * 登录成功且定位完成后才跳转
     */
    private void navigateIfReady() {
        // Returns silently until both flags are true, so whichever callback comes last performs
        // the navigation.
        if (locationReady && requestSucceeded) {
            UserUtils.setLoginInfo(mActivity, mobile, password);
            UserUtils.setLoginEntity(mActivity, loginResult);// 保存用户信息
            // For type 2, state "2" opens the second registration step and state "1" logs in and
            // continues, and for any other state nothing is opened and the activity stays.
            if (loginResult.type == 2) {
                if (loginResult.state.equals("2")) {
                    openActivity(RegisterSecondStepActivity.class, null);//跳转去完善资料界面
                    finish();
                } else if (loginResult.state.equals("1")) {
                    AccountManager.Login(mobile, password);
                    if (showGuide) {
                        openGuidePage();
                    } else {
                        openActivity(HomeActivity.class, null);
                    }
                    finish();
                }
            } else {
                // The guest mobile is saved through setLoginInfo but is never passed to
                // AccountManager.Login.
                if (!"13000000000".equals(mobile)) {
                    AccountManager.Login(mobile, password);
                }
                if (showGuide) {
                    openGuidePage();
                } else {
                    openActivity(HomeActivity.class, null);
                }
                finish();
            }
        }
    }

    @Override
    public void requestJsonObject(String response, int tag) {
        if (null != response) {
            // A missing code reads as 0 and is handled like any failure code.
            int resultCode = JsonUtils.jsonInt(response, "code", 0);
            if (resultCode == ResultCode.SUCCESS) {  // 请求成功后标记状态
                loginResult = new Gson().fromJson(JsonUtils.jsonString(response, "result"), LoginResult.LoginEntity.class);
                if (loginResult != null) {//登陆成功后记录标记状态
                    requestSucceeded = true;
                    navigateIfReady();
                } else {//登录失败
                    ToastUtils.toast(this, ShareUtils.getResourcesString(this, R.string.login_fail));
                    finish();
                }
            } else {//登录失败后使用公用号重新登录
                // Guest credentials that fail again end the activity, so there is at most one
                // fallback retry with the guest account.
                if ("13000000000".equals(mobile) && "GUEST_PASSWORD_PLACEHOLDER".equals(password)) {
                    ToastUtils.toast(this, ShareUtils.getResourcesString(this, R.string.login_fail));
                    finish();
                    return;
                }
                mobile = "13000000000";
                password = "GUEST_PASSWORD_PLACEHOLDER";
                loginTask = ApiRequest.login(this, loginType, mobile, password);
            }
        }
    }

    @Override
    public void Error(String msg, int tag) {
        if (msg != null && msg.length() != 0) {
            ToastUtils.toast(this, msg);
        } else {
            ToastUtils.toast(this, ShareUtils.getResourcesString(this, R.string.login_fail));
        }
        finish();
    }

    @Override
    public void requestLocation(LocationInfo location) {
        // The city code uses city and district, while areaId uses the city alone.
        String cityCode = CityUtils.getcityCode(location.city, location.district);
        String longitude = String.valueOf(location.longitude);
        String latitude = String.valueOf(location.latitude);
        String areaId = CityUtils.getcityCode(location.city);
        UserUtils.setSharedPreferences(this, "mLocationCityCode", cityCode);
        UserUtils.setSharedPreferences(this, "mLocationLongitude", longitude);
        UserUtils.setSharedPreferences(this, "mLocationLatitude", latitude);
        UserUtils.setSharedPreferences(this, "mLocationrareaId", areaId);
        locationReady = true;
        navigateIfReady();
    }
    @Override
    public void requetLocationError(String msg) {
        // Only the city code gets a fixed fallback; longitude, latitude and area id keep any
        // earlier stored values, and navigation still goes ahead.
        UserUtils.setSharedPreferences(this, "mLocationCityCode", "310115");
        locationReady = true;
        navigateIfReady();
    }

}
