/*
 * Collects a free-text report about the item whose id arrives in the launching intent, shows how
 * many of the 50 allowed characters remain as the user types, and submits the report through
 * MemberService. The service gets this activity as its listener. A success carrying the report tag
 * shows a confirmation and closes the screen. Any failure only shows the error text.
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

public class JubaoActivity extends BaseActivity implements
		MMDActivityListener {
	private EditText contenEt;
	private TextView length;
	private MemberService memberService;
	/**
	 * Character limit for the report text. initView sets it to 50 before attaching the watcher
	 * that reads it.
	 */
	int size;
	/**
	 * Id of the reported item, read from the "workid" extra and sent with the report.
	 */
	private String workid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back);
		setTitle("举报");
		workid=getIntent().getStringExtra("workid");
		// The activity is passed both as context and as the listener that receives
		// onAPIDataSuccess and onAPIDataFailure.
		memberService = new MemberService(this, this);
		setLeftMenuBack();
		initView();
	}

	private void initView() {
		contenEt = (EditText) findViewById(R.id.back_ed_content);
		length = (TextView) findViewById(R.id.back_tv_length);
		Button sureButton = (Button) findViewById(R.id.back_bt_sure);
		sureButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only an empty field is rejected here; text over the limit is trimmed by the
				// watcher.
				if (contenEt.getText().length() < 1) {
					MMDToast.showToast("内容不能为空");
				} else {
					memberService
							.sendReportRequest(contenEt.getText().toString(),workid);

				}
			}
		});

		size = 50;
		// Initial remaining count, for example 50 for an empty field.
		length.setText((size - contenEt.getText().toString()
				.length())
				+ "");

		TextWatcher mTextWatcher = new TextWatcher() {
			private CharSequence temp;
			private int editStart;
			private int editEnd;

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Keeps the latest full text so afterTextChanged can measure it.
				temp = s;
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				editStart = contenEt.getSelectionStart();
				editEnd = contenEt.getSelectionEnd();

				// The count can briefly go negative: a 51st character shows -1 before the trim
				// below.
				length
						.setText(size - temp.length() + "");
				if (temp.length() > size) {
					MMDToast.showToast("你输入的字数已经超过了限制！");
					// Removes from one before the cursor to the selection end, which is the
					// character just typed when the selection is collapsed; for example, a cursor
					// at 51 removes index 50.
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					// Resetting the text runs this watcher again on the shortened content, which
					// updates the counter. The cursor captured before the trim is then put back.
					contenEt.setText(s);
					contenEt
							.setSelection(tempSelection);
				}
			}
		};
		contenEt.addTextChangedListener(mTextWatcher);
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Responses with other tags are ignored here.
		if (requestTag.equals("MMDReportTag")) {
			MMDToast.showToast("举报成功");
			finish();
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		MMDToast.showToast(error);
	}
	
}
