/*
 * Shows and edits the user's payout account: on start it loads the saved details with all inputs
 * locked, then the commit button switches between edit and save modes. Saving needs the stored
 * "validate" state to equal "1" and one ticked payment method. Only that method's fields are sent,
 * with the others sent as empty strings. The detail reply fills the fields and ticks the first
 * method that has a value.
 */
package com.cyvirex.android.activity;

import android.view.View;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.AppointmentResult;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.widget.BrandButton;
import com.cyvirex.android.widget.BrandEditText;

import java.util.ArrayList;

public class MenuCollectionAccountActivity extends BaseActivity implements
		View.OnClickListener,ResponseListener {

	/**
	 * Holds the checkboxes in the fixed order Alipay, WeChat, bank, and the index in this list is
	 * the code submitSelected branches on.
	 */
	private ArrayList<CheckBox> checkBoxList;
	/**
	 * Only the save request is kept here, so onDestroy cancels the save but not the detail load.
	 */
	private ApiRequest requestTask;
	private BrandButton mCommitButon;
	/**
	 * Read once in initData and compared with "1" on each save.
	 */
	private String validateState;			//认证状态
	
	private BrandEditText mWeChat, mAlipay, mBankAccountName, mBankAccountNumber, mBankBranch;
	private final int requestCodeSave = 100;
	private final int requestCodeDetail = 101;

	@Override
	public void Error(String message, int requetCode) {
		ToastUtils.toast(this, message);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.menu_collectionaccount_activity_main);
	}

	@Override
	protected void initData() {
		setTitleText("收入账号");
		setOnback(this);

		validateState = UserUtils.getSharedPreferences(this, "validate");

		mCommitButon = (BrandButton) findViewById(R.id.btn_collection_commit);
		mCommitButon.setOnClickListener(this);

		mAlipay = (BrandEditText) findViewById(R.id.tv_iteration2_receipt_alipay);
		mWeChat = (BrandEditText) findViewById(R.id.tv_iteration2_receipt_wechat);
		mBankAccountName = (BrandEditText) findViewById(R.id.tv_iteration2_receipt_bank_user_name);
		// The views named mBankAccountNumber and mBankBranch carry bankName and bankCardId,
		// matching the order used in the detail reply and in savePayAccount.
		mBankAccountNumber = (BrandEditText) findViewById(R.id.tv_iteration2_receipt_bank_name);
		mBankBranch = (BrandEditText) findViewById(R.id.tv_iteration2_receipt_bank_card_num);

		CheckBox checkAlipay = (CheckBox) findViewById(R.id.check_box_iteration2_receipt_alipay);
		CheckBox checkWechat = (CheckBox) findViewById(R.id.check_box_iteration2_receipt_wechat);
		CheckBox checkBank = (CheckBox) findViewById(R.id.check_box_iteration2_receipt_bank);

		checkBoxList = new ArrayList<CheckBox>();
		checkBoxList.add(checkAlipay);
		checkBoxList.add(checkWechat);
		checkBoxList.add(checkBank);

		for (CheckBox checkBox : checkBoxList) {
			checkBox.setOnClickListener(new CheckBoxClickListener2(this,
					checkAlipay, checkWechat, checkBank, checkBox));
		}
		
		// Inputs start locked and are unlocked by the first tap on the button.
		setInputsEnabled(false);
		loadAccountDetail();
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initTitle() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_collection_commit:
			// The mode is read from the button's own label: "编辑" unlocks the inputs and relabels
			// the button, and "保存" submits.
			if(mCommitButon.getText().toString().equals("编辑")){
				setInputsEnabled(true);
				mCommitButon.setText("保存");
			} else if (mCommitButon.getText().toString().equals("保存")) {
				if(validateState.equals("1")){
					int selectedCode = -1;
					// If more than one box is ticked the highest index wins; for example, Alipay
					// and bank both ticked gives 2.
					for (int i=0; i< checkBoxList.size(); i++) {
						CheckBox box = checkBoxList.get(i);
						if (box.isChecked())
							selectedCode = i;
					}
					if (selectedCode == -1) {
						ToastUtils.toast(this, "请选择收入帐号");
					} else {
						submitSelected(selectedCode);
					}
				}else{
					ToastUtils.toast(this, "请先去申请认证");
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestTask != null)
			requestTask.cancel(true);
	}

	private void submitSelected(int selectedItem) {
		if (selectedItem == 0) {			//支付宝
			// Only the chosen method's fields are sent, so saving Alipay sends empty WeChat and
			// bank fields.
			savePayAccount(mAlipay.getText().toString(), "", "", "", "");
		} else if (selectedItem == 1) {		//微信
			savePayAccount("", mWeChat.getText().toString(), "", "", "");
		} else if (selectedItem == 2) {		//银行
			savePayAccount("", "", mBankAccountName.getText().toString(), mBankAccountNumber.getText().toString(), mBankBranch.getText().toString());
		}    
	}

	// 保存新的收入账号
	private void savePayAccount(String alipay, String wechatpay, String bankAccountName, String bankName, String bankCardId) {
		// Sends the stored token with the five account fields, and the reply comes back under
		// requestCodeSave.
		requestTask = ApiRequest.mGetUserPayNew(this, requestCodeSave, UserUtils.getToken(this),
				alipay, wechatpay, bankAccountName, bankName, bankCardId);
	}

	private void setInputsEnabled(boolean enable) {
		mAlipay.setEnabled(enable);
		mWeChat.setEnabled(enable);
		mBankAccountName.setEnabled(enable);
		mBankAccountNumber.setEnabled(enable);
		mBankBranch.setEnabled(enable);

		int color;
		// Editable fields use the hint color and locked fields the normal text color.
		if (enable) {
			color = ResourceUtils.getColorResources(MenuCollectionAccountActivity.this, R.color.iteration2_text_hint_color);
		} else {
			color = ResourceUtils.getColorResources(MenuCollectionAccountActivity.this, R.color.iteration2_text_color);
		}
		mAlipay.setTextColor(color);
		mWeChat.setTextColor(color);
		mBankAccountName.setTextColor(color);
		mBankAccountNumber.setTextColor(color);
		mBankBranch.setTextColor(color);

		// The checkboxes follow the same lock as the text fields, so no method can be picked
		// before editing starts.
		for (CheckBox box : checkBoxList) {
			box.setEnabled(enable);
		}
	}

	private void loadAccountDetail() {
		// The reply comes back through requestJsonObject under requestCodeDetail and fills the
		// form.
		ApiRequest.getHairDresserDetail(this, requestCodeDetail,
				UserUtils.getUserId(this));

	}

	@Override
	public void requestJsonObject(String json, int requetCode) {
		switch (requetCode) {
		case requestCodeSave:
			// The server message is always shown as a toast, and the screen closes only when the
			// code is SUCCESS.
			String message = JsonUtils.jsonString(json,  "message");
			ToastUtils.toast(this, message);
			int code = JsonUtils.jsonInt(json, "code", -1);
			if (code == ResultCode.SUCCESS) {
				finish();
			}
			break;
		case requestCodeDetail:
			LogUtils.e("收入帐号详情" + json);
			// The "result" field is parsed with Gson, and a null result leaves the form empty.
			AppointmentResult result = new Gson().fromJson(
					JsonUtils.jsonString(json, "result"), AppointmentResult.class);
			if (result != null) {
				mAlipay.setText(result.alipay);
				mWeChat.setText(result.wechatpay);
				mBankAccountName.setText(result.bankDepositPerson);
				mBankAccountNumber.setText(result.bankName);
				mBankBranch.setText(result.bankCardId);

				// Only one box is ticked, chosen in order Alipay, WeChat, then bank account name;
				// for example, with WeChat and bank both filled, only WeChat is ticked.
				if (!mAlipay.getText().toString().equals("")) {
					checkBoxList.get(0).setChecked(true);
				} else if (!mWeChat.getText().toString().equals("")) {
					checkBoxList.get(1).setChecked(true);
				} else if (!mBankAccountName.getText().toString().equals("")) {
					checkBoxList.get(2).setChecked(true);
				}
			}
			break;
		}	
	}
}
