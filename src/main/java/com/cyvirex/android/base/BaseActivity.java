/*
 * Gives activities a shared loading dialog and helpers for a title bar whose views are found by id
 * in the current content view. Each helper looks its view up again on every call and does nothing
 * when the layout has no such view, so the helpers only take effect after setContentView has
 * installed a layout with the title bar. The dialog stays null until initDialog runs.
 */
package com.cyvirex.android.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.dialog.LoadingDialog;

/**
 * 基本的Activity基类，提供加载对话框和标题栏的设置
 * 
 */
public class BaseActivity extends Activity {
	
    public Dialog dialog;
	
	/**
	 * Builds the dialog through LoadingDialog and stores it in the public field; when it is
	 * cancelled, the listener dismisses it.
	 */
	public void initDialog() {
		dialog = LoadingDialog.createLoadingDialog(this);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				arg0.dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Overloads rather than overrides Activity.setTitle(CharSequence), so a String argument picks
	 * this version and only the title bar text changes, not the window title.
	 */
	public void setTitle(String titleString) {
		TextView titleTextView = (TextView) findViewById(R.id.titlebar_tv_title);

		if (titleTextView != null) {
			titleTextView.setText(titleString);
		}
	}

	/**
	 * Overrides the platform method without calling super, so the window title is left unchanged
	 * and only the title bar text is set from the resource.
	 */
	@Override
	public void setTitle(int titleId) {
		TextView titleTextView = (TextView) findViewById(R.id.titlebar_tv_title);

		if (titleTextView != null) {
			titleTextView.setText(getResources().getString(titleId));
		}
	}

	/**
	 * Shows the back drawable on the left view and finishes this activity when it is tapped.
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

	public void setRightMenu(String text, View.OnClickListener listener) {
		TextView rightTextView = (TextView) findViewById(R.id.titlebar_tv_right);

		if (rightTextView != null) {
			rightTextView.setText(text);
			rightTextView.setOnClickListener(listener);
		}
	}

	public void setRightMenu(int textId, View.OnClickListener listener) {
		TextView rightTextView = (TextView) findViewById(R.id.titlebar_tv_right);

		if (rightTextView != null) {
			rightTextView.setText(textId);
			rightTextView.setOnClickListener(listener);
		}
	}

	public void removeLeftMenu() {
		TextView leftTextView = (TextView) findViewById(R.id.titlebar_tv_left);

		if (leftTextView != null) {
			leftTextView.setVisibility(View.GONE);
		}
	}

	public void removeRightMenu() {
		TextView rightTextView = (TextView) findViewById(R.id.titlebar_tv_right);

		if (rightTextView != null) {
			rightTextView.setVisibility(View.GONE);
		}
	}

	public void removeBothMenu() {
		TextView leftTextView = (TextView) findViewById(R.id.titlebar_tv_left);

		if (leftTextView != null) {
			leftTextView.setVisibility(View.GONE);
		}

		TextView rightTextView = (TextView) findViewById(R.id.titlebar_tv_right);
		
		if (rightTextView != null) {
			rightTextView.setVisibility(View.GONE);
		}
	}
}
