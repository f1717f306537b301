package com.cyvirex.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvirex.android.R;

/**
 * Stylist authorization: says what it brings and opens the stylist application form
 * (RegisterStylistConfirmActivity); a sent application closes this screen too.
 */
public class AuthorizationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorization);
		setTopBarTitle("美发师认证");
		findViewById(R.id.authorization_apply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent("com.cyvirex.android.StylistInfoConfirm"), 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			finish();
		}
	}
}
