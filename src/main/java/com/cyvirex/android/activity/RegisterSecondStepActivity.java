/*
 * Collects the second registration step: a stage name, years of work, a price, a nationality from
 * a spinner filled by CityUtils and a tag from a spinner filled by the server's tag list. The next
 * button validates the fields and passes them in a Bundle to RegisterThirdStepActivity. Back
 * returns to LoginActivity with isDataSetting set. The tag response drops its first entry, then
 * builds tagEntities and mTagsListData from the same list so spinner positions map directly to tag
 * entries.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.HairTag;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.CityUtils;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.widget.BrandButton;
import com.cyvirex.android.widget.BrandEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册第二步 
 */
public class RegisterSecondStepActivity extends BaseActivity implements
		OnClickListener, ResponseListener {
	private BrandEditText 
		nameEdit, /** 艺名 */
		workYearEdit,/** 从业年限 */
		priceEdit /** 洗剪吹价格 */;
	Spinner countySpinner,/** 国籍 */
	 		tagSpinner/** tag */;
 
	
	/**
	 * Null until the tag response arrives; after the first entry is removed, index i matches
	 * spinner position i in mTagsListData.
	 */
	private ArrayList<HairTag> tagEntities;/**标签列表*/
	private final int stepNumber = 1;
	public ArrayList<String> mTagsListData = new ArrayList<String>();
	/**
	 * The same CityUtils list is passed twice to the adapter.
	 */
	private void loadCountyList() {
		List<String> list_row = CityUtils.getList_row();
		ArrayAdapter<String> adapter = new CountySpinnerAdapter(this, this,
				R.layout.spinner_checked_text, list_row, list_row);
		adapter.setDropDownViewResource(R.layout.spinner_item_text);
		countySpinner.setAdapter(adapter);

	}

	private void loadTagSpinner() {
		ArrayAdapter<String> adapter = new TagSpinnerAdapter(this, this,
				R.layout.spinner_checked_text, mTagsListData);
		adapter.setDropDownViewResource(R.layout.spinner_item_text);
		tagSpinner.setAdapter(adapter);
	}

	/**
	 * Attaches PriceTextWatcher, built with this activity, to the price field.
	 */
	private void addPriceWatcher() {
		priceEdit.addTextChangedListener(new PriceTextWatcher(this));
	}
	
	/**
	 * The dialog shown here is dismissed in both requestJsonObject and Error.
	 */
	private void loadTagList() {
		dialog.show();
		ApiRequest.getHairTagList(this, requestTypeTag);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.iteration2_regist_second_step);
	}

	/**
	 * 页面数据初始化
	 */
	@Override
	protected void initData() {
		setTitleText("我的基本资料");
		findViewById(R.id.img_title_back).setOnClickListener(new BackClickListener(this));
		BrandButton nextstepButton = (BrandButton) findViewById(R.id.btn_register_second_next_step);

		nameEdit = (BrandEditText) findViewById(R.id.register_second_name);

		countySpinner = (Spinner) findViewById(R.id.register_second_county);
		workYearEdit = (BrandEditText) findViewById(R.id.register_second_work_year);
		priceEdit = (BrandEditText) findViewById(R.id.register_second_price);
		tagSpinner = (Spinner) findViewById(R.id.register_second_tag);

		nextstepButton.setOnClickListener(this);

		loadCountyList();
		addPriceWatcher();
		loadTagList();
	}

	@Override
	protected void initView() {

	}
	
	/**
	 * Goes to LoginActivity with isDataSetting set instead of returning to the previous screen,
	 * and finishes this one.
	 */
	@Override public void onBackPressed() 
	{  
		Intent intent = new Intent(this,LoginActivity.class);
		intent.putExtra("isDataSetting", true);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void initTitle() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_second_next_step:
			
			String stageName = nameEdit.getText().toString();/** 艺名 */

			String year = workYearEdit.getText().toString();
			String price = priceEdit.getText().toString();
			// Expects the county spinner to have a selected item; the nationality id is looked up
			// from its trimmed label.
			String nationalId = CityUtils.getNationaLity_Id(
					countySpinner.getSelectedItem().toString().trim()
					);/** 国籍 */
			// Only the exact empty string is rejected; the text is not trimmed first.
			if ("".equals(stageName)) {
				ToastUtils.toast(this, "艺名不能为空");
				return;
			}
			if ("".equals(year)) {
				ToastUtils.toast(this, "从业时间不能为空");
				return;
			}
			if ("".equals(nationalId)) {
				ToastUtils.toast(this, "国籍不能为空");
				return;
			}
			if ("".equals(price)) {
				ToastUtils.toast(this, "洗剪吹价格不能为空");
				return;
			}
		 
			int tagPosition = tagSpinner.getSelectedItemPosition();
			// Covers both a tag list that has not arrived and no selection, which AdapterView
			// reports as position -1.
			if (tagEntities == null || tagPosition < 0) {
				ToastUtils.toast(this, "标签不能为空");
				return;
			}
			// Valid because tagEntities and the spinner items were built from the same list in the
			// same order.
			long tagId = tagEntities.get(tagPosition).hairTagId;
			
			Bundle b = new Bundle();
			b.putString("stageName", stageName);
			b.putString("employmentTime", year);
			b.putString("discountPrice", price);
			b.putString("nationalityId", nationalId);
			// The numeric tag id is sent as a string, like the other fields.
			b.putString("tagId", String.valueOf(tagId));
			openActivity(RegisterThirdStepActivity.class, b);
				 
			break;

		default:
			break;
		}
	}

	 
	
	private static final int
		requestTypeTag = 1;
	@Override
	public void requestJsonObject(String result, int requestType) {
		dialog.dismiss();
		if (result != null)
		switch (requestType) {
		case requestTypeTag:
			int code = JsonUtils.jsonInt(result, "code", 
					-1);
			if(code==ResultCode.SUCCESS){
				String tag = JsonUtils.jsonString(result, "result");
				tagEntities = new Gson().fromJson(tag, new TagEntityTypeToken(this).getType());
				if(tagEntities!=null){
					int len = tagEntities.size();
					if(len>0){
						// For example, a server list of A, B, C leaves B and C, so spinner
						// position 0 maps to B.
						tagEntities.remove(0);
						len = tagEntities.size();
					}
					for (int i = 0; i < len; i++) {
						String name =  tagEntities.get(i).name;
						mTagsListData.add(name);
					}
					// The spinner adapter is created only after the tag names are collected, so it
					// starts with the full list.
					loadTagSpinner();
				}
			}else{
				String mes = JsonUtils.jsonString(result, "message");
				ToastUtils.toast(RegisterSecondStepActivity.this, mes);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void Error(String ex, int requestType) {
		dialog.dismiss();
		ToastUtils.toast(RegisterSecondStepActivity.this, ex);
	}
	
}
