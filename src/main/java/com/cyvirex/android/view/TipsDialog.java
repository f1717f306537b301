package com.cyvirex.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvirex.android.R;

/**
 * 提示对话框：a text with either two buttons (left / right) or one single button. It shows itself
 * as soon as it is built; the caller then sets the texts and the button listeners.
 */
public class TipsDialog extends Dialog {

	private TextView tipsText;
	private Button leftBtn;
	private Button rightBtn;
	private Button singleBtn;

	/** Two-button dialog. */
	public TipsDialog(Context context) {
		super(context, R.style.MyDialogTransparent);
		init(false);
		tipsText.setGravity(Gravity.CENTER);
	}

	/**
	 * Single-button dialog. style 0 lays a long text out from the left, any other style centres
	 * it.
	 */
	public TipsDialog(Context context, int style) {
		super(context, R.style.MyDialogTransparent);
		init(true);
		tipsText.setGravity(style == 0 ? Gravity.LEFT : Gravity.CENTER);
	}

	private void init(boolean single) {
		setContentView(R.layout.tips_dialog);
		tipsText = (TextView) findViewById(R.id.tv_tips_text);
		leftBtn = (Button) findViewById(R.id.btn_tips_left);
		rightBtn = (Button) findViewById(R.id.btn_tips_right);
		singleBtn = (Button) findViewById(R.id.btn_tips_single);
		findViewById(R.id.ll_tips_two_btn).setVisibility(single ? View.GONE : View.VISIBLE);
		singleBtn.setVisibility(single ? View.VISIBLE : View.GONE);
		setCanceledOnTouchOutside(false);
		show();
	}

	public void setTipsText(String text) {
		tipsText.setText(text);
	}

	public void setLeftBtnText(String text) {
		leftBtn.setText(text);
	}

	public void setRightBtnText(String text) {
		rightBtn.setText(text);
	}

	public void setSingleText(String text) {
		singleBtn.setText(text);
	}

	public void OnLeftBtnClick(View.OnClickListener listener) {
		leftBtn.setOnClickListener(listener);
	}

	public void OnRightBtnClick(View.OnClickListener listener) {
		rightBtn.setOnClickListener(listener);
	}

	public void OnSingleBtnClick(View.OnClickListener listener) {
		singleBtn.setOnClickListener(listener);
	}
}
