/*
 * Builds loading dialogs from the loading_progress_style layout in two ways: a LoadingDialog made
 * through initProgressDialog, whose text can be changed with setMessage and whose cancel button
 * always dismisses it, and plain Dialogs from createLoadingDialog, whose text comes from a string
 * resource and whose cancelling follows a flag. Neither path shows the dialog; callers call show
 * themselves.
 */
package com.cyvirex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvirex.android.R;

public final class LoadingDialog extends Dialog {

	private LoadingDialog(Context context) {
		super(context, R.style.theme_dialog_alert);
		setContentView(R.layout.loading_progress_style);
		setMessage("加载中...");
		findViewById(R.id.cancelBtnId).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * A screen's own loading dialog, built once and shown around its requests.
	 */
	public static LoadingDialog initProgressDialog(Context context) {
		return new LoadingDialog(context);
	}

	/**
	 * Works only after setContentView has put the text view in place, which the constructor does
	 * before its first call.
	 */
	public void setMessage(String message) {
		((TextView) findViewById(R.id.text)).setText(message);
	}

	public static Dialog createLoadingDialog(Context context) {
		return createLoadingDialog(context,0,true);
	}
    public static Dialog createLoadingDialog(Context context,int messageId,boolean doCancel) {

        final Dialog loadingDialog = new Dialog(context, R.style.theme_dialog_alert);// 创建自定义样式dialog
        // 加载布局
        loadingDialog.setContentView(R.layout.loading_progress_style);
        ProgressBar spaceshipImage = (ProgressBar) loadingDialog.findViewById(R.id.loading);

        TextView tipTextView = (TextView) loadingDialog.findViewById(R.id.text);// 提示文字

        // A messageId of 0 means no resource, so the default loading text is used; any other value
        // is looked up with getString.
        if (messageId == 0){
        	tipTextView.setText("加载中...");
        }else{
        	tipTextView.setText(context.getString(messageId));
        }
        
        ImageButton cancelBtn = ((ImageButton) loadingDialog.findViewById(R.id.cancelBtnId));
        if (doCancel) {
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v){
					
					loadingDialog.dismiss();
				}
			});
        } else {
        	cancelBtn.setVisibility(View.GONE);
        }

        // With doCancel false the back key, outside taps and the hidden button can't close it, so
        // the caller must dismiss it.
        loadingDialog.setCancelable(doCancel);// 是否可以按“返回键消失”
        loadingDialog.setCanceledOnTouchOutside(doCancel);// 点击加载框以外的区域

        return loadingDialog;

    }
}
