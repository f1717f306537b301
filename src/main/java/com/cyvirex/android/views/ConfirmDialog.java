package com.cyvirex.android.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 确认对话框。A dialog in the given theme that shows the given view, centred, 80% of the screen
 * wide. The caller wires the buttons inside the view (see NConfirmDialog).
 */
public class ConfirmDialog extends Dialog {

	private final View contentView;

	public ConfirmDialog(Context context, int themeResId, View content) {
		super(context, themeResId);
		this.contentView = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(contentView);
		Window window = getWindow();
		if (window != null) {
			DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = (int) (dm.widthPixels * 0.8f);
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.CENTER;
			window.setAttributes(lp);
		}
	}
}
