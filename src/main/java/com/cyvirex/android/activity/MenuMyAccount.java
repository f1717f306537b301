/*
 * Account menu that routes taps to the profile, password, income, payout-account and
 * stylist-certification screens and shows the certification state. Two requests report to
 * requestJsonObject. The validation detail (requestType 10) loads on creation and after
 * certification returns, and it updates the status label. The stylist detail (requestType 1) loads
 * on every resume, and its result object is stored through UserUtils. The income and payout
 * screens open only when the saved "validate" preference equals "1"; otherwise a toast is shown.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.entity.AccountStatusEntity;
import com.cyvirex.android.entity.PersonEntity;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;

public class MenuMyAccount extends BaseActivity implements View.OnClickListener, ResponseListener {

	private TextView accountStatusText;
	private ApiRequest hairDresserTask;
	private ApiRequest validateTask;
	/**
	 * Request codes returned as requestType to route replies in requestJsonObject.
	 */
	private final int typeHairDresser = 1;
	private final int typeValidate = 10;

	@Override
	protected void initLayout() {
		this.setContentView(R.layout.menu_myaccount_activity_main);
	}

	@Override
	protected void initData() {
		RelativeLayout personal_data = (RelativeLayout) findViewById(R.id.rl_personal_data);
		RelativeLayout update_password = (RelativeLayout) findViewById(R.id.rl_update_password);
		RelativeLayout my_income = (RelativeLayout) findViewById(R.id.rl_my_setting_income);
		RelativeLayout receivables = (RelativeLayout) findViewById(R.id.rl_receivables);
		RelativeLayout hairStylist = (RelativeLayout) findViewById(R.id.rl_hair_stylist);
		personal_data.setOnClickListener(this);
		update_password.setOnClickListener(this);
		my_income.setOnClickListener(this);
		receivables.setOnClickListener(this);
		hairStylist.setOnClickListener(this);
		accountStatusText = (TextView) findViewById(R.id.Is_Certification);
	}

	@Override
	protected void initView() {
		super.setOnback(mActivity);
		super.setTitleText("我的账户");
		// Fetched once here; after that the status reloads only when certification returns with
		// isFromAttestation.
		loadValidateDetail();
	}

	@Override
	protected void initTitle() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		// Switches on the result code, not the request code: any child that returns code 100 with
		// isFromAttestation true reloads the certification state.
		switch (resultCode) {
			case 100:
				boolean isFromAttestation = data.getExtras().getBoolean("isFromAttestation", false);
				if (isFromAttestation) {
					loadValidateDetail();
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		Class<?> cl = null;
		switch (v.getId()) {
			case R.id.rl_personal_data:
				// 个人资料
				cl = MenuPersonalDataActivity2.class;
				openActivity(cl, null);
				break;
			case R.id.rl_update_password:
				// 修改密码
				cl = MenuUpdatePasswordActivity.class;
				openActivity(cl, null);
				break;
			case R.id.rl_my_setting_income:
				// Gates on the cached preference rather than the live status; any value other than
				// "1" shows the not-certified toast.
				if (UserUtils.getSharedPreferences(this, "validate").equals("1")) {
					// 我的收入
					cl = MenuMyIncomeActivity.class;
					openActivity(cl, null);
				} else {
					ToastUtils.toast(this, "您还未成功认证发型师");
				}
				break;
			case R.id.rl_receivables:
				if (UserUtils.getSharedPreferences(MenuMyAccount.this, "validate").equals("1")) {
					// 收款帐户
					cl = MenuCollectionAccountActivity.class;
					openActivity(cl, null);
				} else {
					ToastUtils.toast(this, "您还未成功认证发型师");
				}
				break;
			case R.id.rl_hair_stylist:
				// 发型师认证
				cl = AuthenticationActivity.class;
				// Started for a result so that a return from certification can refresh the status
				// label.
				startActivityForResult(new Intent(this, cl), 100);
				break;
			default:
				break;
		}
	}

	private void updateCertifyState(int state_validate) {
		// Only state 2 counts as certified and reveals the certified badge; 0 and every other
		// value show the not-certified text. Nothing here hides the badge again.
		switch (state_validate) {
			case 0:
				accountStatusText.setText("未认证");
				break;
			case 2:
				accountStatusText.setText("已认证");
				findViewById(R.id.img_Certified_hair_stylist).setVisibility(View.VISIBLE);// 已认证发型师
				break;
			default:
				accountStatusText.setText("未认证");
				break;
		}
	}

	private void loadHairDresserDetail() {
		hairDresserTask = ApiRequest.getHairDresserDetail(this, typeHairDresser, UserUtils.getUserId(this));
	}

	private void loadValidateDetail() {
		validateTask = ApiRequest.getUserValidateDetail(this, typeValidate, UserUtils.getToken(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (hairDresserTask != null) {
			hairDresserTask.cancel(true);
		}
		if (validateTask != null) {
			validateTask.cancel(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the stored person entity is refreshed each time the screen
		// comes back.
		loadHairDresserDetail();
	}

	@Override
	public void requestJsonObject(final String data, final int requestType) {
		if (data != null) {
			Gson gson = new Gson();
			switch (requestType) {
				case typeHairDresser: {
					// Parses only the nested result object; a null parse leaves the stored entity
					// as it was.
					PersonEntity entity = gson.fromJson(JsonUtils.jsonString(data, "result"), PersonEntity.class);
					if (entity != null) {
						UserUtils.setPersonEntity(this, entity);
					}
				}
				break;
				case typeValidate: {
					AccountStatusEntity entity = gson.fromJson(JsonUtils.jsonString(data, "result"), AccountStatusEntity.class);
					if (entity != null) {
						updateCertifyState(entity.state);
					}
				}
				break;

				default:
					break;
			}
		}
	}

	@Override
	public void Error(String errorMessage ,  int requestType) {

	}

}
