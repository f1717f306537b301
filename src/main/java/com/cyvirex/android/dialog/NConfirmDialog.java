/*
 * Keeps one process-wide helper that shows at most one confirm dialog at a time.
 * createConfirmDialog stores the caller's listener, closes any earlier dialog, fills the inflated
 * layout's title, message and two button texts, and shows it; a button tap reports "confirm" or
 * "cancel" to the listener and then closes the dialog. The dialog field and the listener are
 * shared state that the dismiss callback clears.
 */
package com.cyvirex.android.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.views.ConfirmDialog;

public class NConfirmDialog implements View.OnClickListener {
	private static NConfirmDialog nConfirmDialog;
	private ConfirmDialog confirmDialog;
	private MMDOnMyItemClickListener listener;
	private boolean shouldFinish = false;

	private NConfirmDialog() {
	}

	public static synchronized NConfirmDialog getInstance(){
		if (nConfirmDialog == null) {
			nConfirmDialog = new NConfirmDialog();
		}
		return nConfirmDialog;
	}
	
	@SuppressLint("NewApi")
	public void createConfirmDialog(Context context, String title, String msg,String cancel,String confirm,MMDOnMyItemClickListener listener) {
		this.listener = listener;
		// Dismisses and forgets the earlier dialog so only the new one is referenced; the listener
		// was already replaced just above.
		dismissDialog();
		
		View view = LayoutInflater.from(context).inflate(R.layout.confirm_alertdialog_layout, null);
		TextView dialog_cancel = (TextView)view.findViewById(R.id.confirm_dialog_cancel); 
		if (dialog_cancel != null) {
			dialog_cancel.setText(cancel);
			dialog_cancel.setOnClickListener(this);
		}
		TextView dialog_confirm = (TextView)view.findViewById(R.id.confirm_dialog_confirm); 
		if (dialog_confirm != null) {
			dialog_confirm.setText(confirm);
			dialog_confirm.setOnClickListener(this);
		}
		TextView dialog_title = (TextView)view.findViewById(R.id.confirm_dialog_title); 
		if (dialog_title != null) {
			dialog_title.setText(title);
		}
		TextView dialog_msg = (TextView)view.findViewById(R.id.confirm_dialog_message); 
		if (dialog_msg != null) {
			dialog_msg.setText(msg);
		}
		
		confirmDialog = new ConfirmDialog(context, R.style.MyDialogTransparent, view);
		confirmDialog.setCanceledOnTouchOutside(true);
		
		confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// dismissDialog nulls the field itself, and a newer dialog may already be stored
				// when this callback runs, so state is cleared only when the dismissed dialog is
				// still the current one or none is stored.
				if (confirmDialog == null || confirmDialog == dialog) {
					confirmDialog = null;
					NConfirmDialog.this.listener = null;
				}
			}
		});

		confirmDialog.show();
	}
	
	public void dismissDialog(){
		if(confirmDialog != null){
			if(confirmDialog.isShowing()){
				confirmDialog.dismiss();
			}
			 confirmDialog = null;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.confirm_dialog_confirm:
				shouldFinish = true;
				// The listener is only cleared by the dismiss callback, which comes after this
				// call via dismissDialog, so it is still set here.
				listener.onItemClick("confirm");
				break;
			case R.id.confirm_dialog_cancel:
				shouldFinish = false;
				listener.onItemClick("cancel");
				break;
		}
		dismissDialog();
	}
}
