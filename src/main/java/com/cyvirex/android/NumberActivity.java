/*
 * Screen for editing one text value, titled as a price unless the caller's type is 34, when it
 * shows a phone title. The starting Intent brings the initial content and the type. On confirm,
 * the edited text goes back through setResult with the type as result code and the screen closes.
 * Empty input keeps the screen open and shows a toast.
 */
package com.cyvirex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.utils.MMDToast;

/**
 * 数字
 *  
 */
public class NumberActivity extends BaseActivity {

	private EditText contenEt;
	private String content;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_number);
		setTitle("价格");
		setLeftMenuBack();
		Intent intent = getIntent();
		content = intent.getStringExtra("content");
		type = intent.getIntExtra("type", 0);
		if (this.type == 34) {
			setTitle("电话");
			
		}
		initView();
	}

	private void initView() {
		contenEt = (EditText) findViewById(R.id.number_et_number);
		Button b = (Button) findViewById(R.id.number_bt_sure);
		contenEt.setText(content);
		b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each "\n\n" pair is removed, e.g. "12\n\n3" becomes "123", while a lone newline
				// stays. Input made only of "\n\n" becomes empty and is rejected below.
				String contentString = contenEt.getText().toString().replaceAll("\n\n", "");
				if (contentString.length() > 0) {
					Intent intent = new Intent();

					// Only these seven types get the "content" extra. Any other type, including
					// the default 0, still returns an Intent, but without it.
					if (type == 24) {
						intent.putExtra("content", contentString);
					} else if (type == 23) {
						intent.putExtra("content", contentString);
					} else if (type == 22) {
						intent.putExtra("content", contentString);
					} else if (type == 20) {
						intent.putExtra("content", contentString);
					} else if (type == 1) {
						intent.putExtra("content", contentString);
					} else if (type == 2) {
						intent.putExtra("content", contentString);
					} else if (type == 34) {
						intent.putExtra("content", contentString);
					}
					
					setResult(type, intent);
					finish();
				} else {
					MMDToast.showToast("填写内容不得为空");
				}
			}
		});
	}

}
