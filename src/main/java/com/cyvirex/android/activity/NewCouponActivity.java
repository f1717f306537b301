/*
 * Lets a user fill in and submit a new coupon. initData binds the form and its listeners, onClick
 * sends the end-time field to a bottom date-picker popup and the submit button to submitCoupon.
 * submitCoupon validates the input, serializes a CouponEntity with Gson and posts it through
 * ApiRequest.addCoupon with this activity as the ResponseListener. The shared dialog is shown
 * before the request and dismissed in both requestJsonObject and Error; on a success code the
 * screen returns RESULT_OK and closes.
 */
package com.cyvirex.android.activity;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.CouponEntity;
import com.cyvirex.android.timepicker.DatePickerPopup;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.widget.BrandButton;
import com.cyvirex.android.widget.BrandEditText;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 创建优惠券
 */
public class NewCouponActivity extends BaseActivity implements OnClickListener ,ResponseListener
{
    private BrandEditText nameEdit, moneyEdit, amountEdit, endTimeEdit;
    private CheckBox allCheckBox, projectCheckBox, xjcCheckBox, showCheckBox;
    /**
     * TYPE_ values are the options selectApplyType understands; FLAG_ values encode the isDisplay
     * field sent to the server.
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_XJC = 1;
    private static final int TYPE_PROJECT = 2;
    private static final int FLAG_OFF = 0;
    private static final int FLAG_ON = 1;

    /**
     * Starts at 1, the same value as TYPE_XJC, which matches the xjc box being pre-checked in
     * initData; it is sent as a string in applyProject.
     */
    int applyType = 1;
    @Override
    protected void initLayout()
    {
        setContentView(R.layout.activity_new_coupon);
        setOnback(this);
    }
 
    @Override
    protected void initData()
    {
        setTitleText("新建优惠卷");
        nameEdit = (BrandEditText)findViewById(R.id.edt_coupo_name_name);
        moneyEdit = (BrandEditText)findViewById(R.id.et_coupon_money);
        amountEdit = (BrandEditText)findViewById(R.id.edit_conpon_amount);
        endTimeEdit = (BrandEditText)findViewById(R.id.edit_conpon_endtime);
        allCheckBox = (CheckBox)findViewById(R.id.btn_apply_all);
        projectCheckBox = (CheckBox)findViewById(R.id.btn_apply_project);
        xjcCheckBox = (CheckBox)findViewById(R.id.btn_apply_xjc);
        // Pre-checked so the initial checked box agrees with the default applyType.
        xjcCheckBox.setChecked(true);
        allCheckBox.setOnClickListener(new AllFilterClickListener(this));
        projectCheckBox.setOnClickListener(new ProjectFilterClickListener(this));
        xjcCheckBox.setOnClickListener(new XjcFilterClickListener(this));
        endTimeEdit.setOnClickListener(this);
        showCheckBox = (CheckBox)findViewById(R.id.checkbox_isshow);
        BrandButton sumbmitBrandButton = (BrandButton)findViewById(R.id.btn_new_conpon_commit);
        sumbmitBrandButton.setOnClickListener(this);
        showCheckBox.setChecked(true);
    }
 
    @Override
    protected void initView()
    {
 
    }
    
    /**
     * Keeps exactly one scope box checked for the three known options; any other value leaves the
     * boxes as they are, and applyType is not changed here.
     */
    void selectApplyType(int options){
    	 switch (options)
         {
             case TYPE_ALL:
            	 allCheckBox.setChecked(true);
            	 projectCheckBox.setChecked(false);
            	 xjcCheckBox.setChecked(false);
                 break;
             case TYPE_XJC:
            	 allCheckBox.setChecked(false);
                 projectCheckBox.setChecked(false);
                 xjcCheckBox.setChecked(true);
                 break;
             case TYPE_PROJECT:
            	 allCheckBox.setChecked(false);
            	 projectCheckBox.setChecked(true);
                 xjcCheckBox.setChecked(false);
                 break;
         }
    }

    @Override
    protected void initTitle()
    {
 
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.edit_conpon_endtime:
			showTimePicker(endTimeEdit);
			break;
		case R.id.btn_new_conpon_commit:
			submitCoupon();
			break;
		default:
			break;
		}
    }
    
    /**
     * Hides the keyboard and sets the input type to TYPE_NULL so tapping the field opens the
     * picker instead of the keyboard.
     */
    private void showTimePicker(EditText editText){
    	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
		 /*将edittext自身的软键盘隐藏*/
		editText.setInputType(InputType.TYPE_NULL);
		Date date = new Date();
		// The current time is formatted as a 14-digit string, yyyyMMddHHmmss, and handed to the
		// popup.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		DatePickerPopup datePicker = new DatePickerPopup(editText,mActivity,sdf.format(date));
		WindowManager.LayoutParams params=getWindow().getAttributes();
		// Dims the activity window to 0.8 alpha while the picker is shown; the same params object
		// is handed to the dismiss listener.
		params.alpha=0.8f;
		getWindow().setAttributes(params);
		datePicker.setAnimationStyle(R.style.pop_anim_enter_from_bottom);
		datePicker.showAtLocation((View) findViewById(R.id.activity_new_coupon), Gravity.BOTTOM, 0, 0);
		datePicker.setOnDismissListener(new PopupDismissListener(this, params));
    }

	@Override
	public void requestJsonObject(String result, int requestType) {
		// Dismisses the dialog that submitCoupon showed before sending.
		dialog.dismiss();
		LogUtils.d("addCounpon_back", result);
		// A missing code field reads as 0, which is not treated as success here.
		int code = JsonUtils.jsonInt(result, "code", 0);
		String message = JsonUtils.jsonString(result, "message");
		ToastUtils.toast(NewCouponActivity.this, message);
		if (code == ResultCode.SUCCESS) {
			// -1 is Activity.RESULT_OK, so the caller can tell that a coupon was created.
			setResult(-1, null);
			finish();
		}
	}
	
	@Override
	public void Error(String ex, int requestType) {
		dialog.dismiss();
		ToastUtils.toast(NewCouponActivity.this, ex);
	}
	
	private void submitCoupon(){
		CouponEntity couponEntity = new CouponEntity();
		String name = nameEdit.getText().toString();
		String money = moneyEdit.getText().toString();
		String amount = amountEdit.getText().toString();
		String endTime = endTimeEdit.getText().toString();
		float mMoney = 0.0f;
		int mAmount = 0;
		// The trim check also rejects input made only of spaces.
		if (name == null || "".equals(name.trim())) {
			ToastUtils.toast(this, "优惠券名称不能为空");
			return;
		}
		// A parse failure leaves mMoney at 0.0f, so "", "abc" and "0" all reach the same
		// empty-money toast below.
		try {
			mMoney = Float.parseFloat(money);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			LogUtils.d("", "输入金额不正确");
		}
		if (mMoney == 0.0f) {
			ToastUtils.toast(this, "优惠券金额不能为空");
			return;
		}
		try {
			// Integer.parseInt rejects "" and decimals such as "1.5", leaving mAmount at 0 and
			// triggering the toast below; only a parsed value of zero is refused.
			mAmount = Integer.parseInt(amount);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (mAmount == 0) {
			ToastUtils.toast(this, "优惠券发放数量不能为空");
			return;
		}
		if (endTime == null || "".equals(endTime.trim())) {
			ToastUtils.toast(this, "过期时间不能为空");
			return;
		}
		// A checked box sends 1, an unchecked box sends 0.
		int isDisplay = showCheckBox.isChecked()?
				FLAG_ON : FLAG_OFF;
			
		couponEntity.name = name;
		couponEntity.money = mMoney;
		couponEntity.amount = mAmount;
		couponEntity.endTime = endTime;
		couponEntity.isDisplay = isDisplay;
		// For example, the default applyType of 1 is sent as "1".
		couponEntity.applyProject = String.valueOf(applyType);
		Gson gson = new Gson();
		String result = gson.toJson(couponEntity);
		LogUtils.d("addCounpon", result);
		dialog.show();
		// Request type 0 is not read by either callback; the response arrives through
		// requestJsonObject or Error.
		ApiRequest.addCoupon(NewCouponActivity.this, 0, UserUtils.getToken(mActivity), result);
	}
}
