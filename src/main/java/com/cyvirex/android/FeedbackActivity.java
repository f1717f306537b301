/*
 * Collects free-text feedback of up to 50 characters and sends it through MemberService. The
 * screen closes when the callback reports the feedback tag. The sure button rejects empty input,
 * and a text watcher updates a remaining-characters label and cuts back input past the limit.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.MMDToast;

public class FeedbackActivity extends BaseActivity implements MMDActivityListener{
	private MemberService memberService;
	private EditText contenEt;
	/**
	 * Character limit; initView sets it to 50 before the label and the watcher use it.
	 */
	int size;
	private TextView length;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back);
		setTitle("意见反馈");
		memberService = new MemberService(this, this);
		setLeftMenuBack();
		initView();
	}
	
	/**
	 * 初始化view
	 */
	private void initView() {
		contenEt = (EditText) findViewById(R.id.back_ed_content);
		length = (TextView) findViewById(R.id.back_tv_length);
		Button sureButton = (Button) findViewById(R.id.back_bt_sure);
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a length of zero is rejected here, so whitespace-only text is sent.
				if (contenEt.getText().length()<1) {
					MMDToast.showToast("内容不能为空");
					return;
				}
				memberService.sendFeedbackRequest(contenEt.getText().toString());
			}
		});
		size = 50;
		// Shows the starting remainder; with an empty field this is 50 - 0 = 50.
		length.setText((size - contenEt.getText().toString().length())+"");
		TextWatcher mTextWatcher = new TextWatcher() {
			private CharSequence temp;
			private int editStart;
			private int editEnd;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = contenEt.getSelectionStart();
				editEnd = contenEt.getSelectionEnd();
				// For example, 45 characters shows 5, and 51 shows -1 until the extra character is
				// removed below.
				length.setText((size-temp.length())+"");
				if (temp.length() > size) {
					MMDToast.showToast("你输入的字数已经超过了限制！");
					// Deletes the character before the cursor so the text drops back toward the
					// limit, then restores the cursor to editStart.
					s.delete(editStart-1, editEnd);
					int tempSelection = editStart;
					contenEt.setText(s);
					contenEt.setSelection(tempSelection);
				}
			}
		};
		contenEt.addTextChangedListener(mTextWatcher);
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (requestTag.equals("MMDFeedbackTag")) {
			MMDToast.showToast("发送成功");
			finish();
		}		
		
	}

	/**
	 * Any failure is shown as a toast with the service's message, and the screen stays open.
	 */
	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		MMDToast.showToast(error);
	}
}
