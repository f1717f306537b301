/*
 * Displays the bind-phone layout with a back menu and a title, and adds no behaviour of its own.
 */
package com.cyvirex.android;

import android.os.Bundle;

import com.cyvirex.android.base.BaseActivity;

public class BindActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindphone);
		setLeftMenuBack();
		setTitle("手机换绑");
	}

}
