/*
 * Collects a shop name, address, keeper name and phone number, checks that none is empty, and
 * submits them as a JSON request together with the user's token. A success code shows a
 * confirmation toast and closes the screen; any other code leaves the screen open without a
 * message, and a request error shows a failure toast.
 */
package com.cyvirex.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.ServicePointApplyRequest;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;

/**
 * 自定义服务点
 */
public class ServicePointApply extends BaseActivity implements View.OnClickListener,ResponseListener {

	/**
	 * Request code sent with the submission; this screen starts only one kind of request, so the
	 * response handler does not check it.
	 */
	public final int SERVICE_POINT_APPLY_NETWORK_INDEX = 1;
	private EditText nameInput;// 兼职门店名稱
	private EditText addressInput;// 兼职门店地址
	private EditText shopNameInput;// 店主姓名
	private EditText phoneInput;// 店主手机号
	private ApiRequest applyTask;
	@Override
	public void Error(String error, int requestCode) {
		// Failures are logged and the user is told the submission failed.
		LogUtils.e("AAA", error);
		ToastUtils.toast(mActivity, "提交失败，请检查网络后重试");
	}

	@Override
	protected void initLayout() {
		
		setContentView(R.layout.service_point_apply_activity);
		nameInput = (EditText) findViewById(R.id.et_apply_servicepoint_name);
		addressInput = (EditText) findViewById(R.id.et_apply_servicepoint_address);	
		shopNameInput = (EditText) findViewById(R.id.et_apply_servicepoint_shopname);
		phoneInput = (EditText) findViewById(R.id.et_apply_servicepoint_shopPhone);
		
		RelativeLayout rl_Submit_alipay = (RelativeLayout) findViewById(R.id.rl_submit_alipay_servicepoint);
		rl_Submit_alipay.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initView() {
		setOnback(mActivity);
		setTitleText("自定义兼职门店");
	}

	@Override
	protected void initTitle() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_submit_alipay_servicepoint:
			// Only the name is trimmed, so an address, keeper name or phone made only of spaces
			// passes its check and is sent as typed.
			String name = nameInput.getText().toString().trim();
			// Checks run in form order and stop at the first empty field, with one toast naming
			// that field.
			if(name.equals("")){
				ToastUtils.toast(mActivity,"请输入服务点名称");
				return;
			}
			String address = addressInput.getText().toString();
			if(address.equals("")){
				ToastUtils.toast(mActivity,"请输入服务点地址");
				return;
			}
			String shopName = shopNameInput.getText().toString();
			if(shopName.equals("")){
				ToastUtils.toast(mActivity,"请输入店主姓名");
				return;
			}
			String phone = phoneInput.getText().toString();
			if(phone.equals("")){
				ToastUtils.toast(mActivity,"请输入店主手机号");
				return;
			}
			Gson gson = new Gson();
			ServicePointApplyRequest request = new ServicePointApplyRequest();
			request.shopName = name;
			request.shopAddress = address;
			request.keeperName = shopName;
			request.phone = phone;
			// Each tap that passes the checks sends a new request and replaces applyTask, so only
			// the latest one is cancelled in onDestroy.
			applyTask = ApiRequest.setApplyServicePoint(this,SERVICE_POINT_APPLY_NETWORK_INDEX, gson.toJson(request),
					UserUtils.getToken(mActivity));

			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(applyTask!=null)
			applyTask.cancel(true);
	}

	/**
	 * A null response is dropped before logging, and a response without a code reads as 0, which
	 * is treated like any non-success code.
	 */
	@Override
	public void requestJsonObject(String responseString, int requestCode) {
		if(responseString==null)
			return;
		LogUtils.e("添加我的门店申请："+responseString);
		int code = JsonUtils.jsonInt(responseString, "code", 0);
		if (code == ResultCode.SUCCESS) {
			ToastUtils.toast(mActivity, "您好，我们将审核服务点，申请通过后您可以再次修改您的服务点");
			finish();
		}
	}
}
