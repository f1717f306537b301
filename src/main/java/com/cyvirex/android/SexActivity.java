/*
 * Lets the user pick a sex and returns it to the caller with result code 8 under the "sex" extra,
 * as "1" or "0".
 */
package com.cyvirex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.cyvirex.android.base.BaseActivity;

public class SexActivity extends BaseActivity implements OnClickListener {

	private ImageView manImageView;
	private ImageView womanImageView;
	private String sex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sex);
		setLeftMenuBack();
		setTitle("性别");
		// Must be a numeric string, because initview parses it.
		sex=getIntent().getStringExtra("sex");		
		initview();
	}

	private void initview() {
		manImageView=(ImageView)findViewById(R.id.sex_iv_man);
		womanImageView=(ImageView)findViewById(R.id.sex_iv_woman);
		findViewById(R.id.sex_layout_man).setOnClickListener(this);
		findViewById(R.id.sex_layout_woman).setOnClickListener(this);
		findViewById(R.id.sex_bt_sure).setOnClickListener(this);
		// 1 marks the man option; any other number marks the woman option.
		if(Integer.parseInt(sex)==1){
			manImageView.setVisibility(View.VISIBLE);
			womanImageView.setVisibility(View.INVISIBLE);
		}else{
			manImageView.setVisibility(View.INVISIBLE);
			womanImageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.sex_layout_man:
			manImageView.setVisibility(View.VISIBLE);
			womanImageView.setVisibility(View.INVISIBLE);
			sex="1";
			break;
		case R.id.sex_layout_woman:
			manImageView.setVisibility(View.INVISIBLE);
			womanImageView.setVisibility(View.VISIBLE);
			sex="0";
			break;
		case R.id.sex_bt_sure:
			// If no option was tapped, the incoming value is returned unchanged.
			Intent result=new Intent();
			result.putExtra("sex",sex);
			setResult(8, result);
			finish();
			break;
		}
	}
}
