/*
 * Gives FragmentActivity subclasses a public dialog field and the back-button helper for a title
 * bar, which finds the left view by id in the current layout.
 */
package com.cyvirex.android.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cyvirex.android.R;

public class BaseFragmentActivity extends FragmentActivity{
    public Dialog dialog;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Does nothing unless the layout has the left view; tapping it finishes this activity.
	 */
	public void setLeftMenuBack() {
		TextView leftTextView = (TextView) findViewById(R.id.titlebar_tv_left);

		if (leftTextView != null) {
			leftTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.titlebar_back_img, 0, 0, 0);
			leftTextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
	
	
	
	
}
