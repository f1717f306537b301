/*
 * Shows a report screen with a text box and a live counter of remaining characters out of 50. The
 * submit button's handler is empty, and any non-null response toasts success and closes the
 * screen, while an error response toasts its message. initLayout sets the title and calls initData
 * itself before setting the back handler.
 */
package com.cyvirex.android.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.utils.ToastUtils;

public class JubaoActivity extends BaseActivity implements ResponseListener {

	EditText contentEdit;
	TextView lengthText;
	int maxLength;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_back);
		setTitleText("举报");
		initData();
		setOnback(this);
	}

	@Override
	protected void initData() {
		contentEdit = (EditText)findViewById(R.id.back_ed_content);
		lengthText = (TextView)findViewById(R.id.back_tv_length);
		
		Button bt = (Button)findViewById(R.id.back_bt_sure);
		bt.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
			}
		});
		
		maxLength = 50;

        // The counter shows 50 minus the current length; for example, 12 typed characters display
        // "38".
        String string = maxLength - contentEdit.getText().toString().length()+"";
		lengthText.setText(string);
		
		TextWatcher mTextWatcher=new TextWatcher(){  
              
            public void afterTextChanged(Editable s) {

            	// Recomputed after every edit from the field's full text rather than from the
            	// change range.
            	lengthText.setText((maxLength-contentEdit.getText().toString().length())+"");
            }  
  
            public void beforeTextChanged(CharSequence s,   
                    int start, int count, int after) {   
            }  
  
            public void onTextChanged(CharSequence s, int start,   
                    int before, int count) {   		
            }
        
        };
        contentEdit.addTextChangedListener(mTextWatcher);
	
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initTitle() {

	}

	@Override
	public void requestJsonObject(String jsonResult, int requestCode) {
		// Any non-null body counts as success, whatever its content or request code.
		if(jsonResult!=null){
			ToastUtils.toast(mActivity, "举报成功");
			finish();
		}
	}

	@Override
	public void Error(String message, int requestCode) {
		ToastUtils.toast(mActivity, message);
	}

}
