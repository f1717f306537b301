/*
 * Generic single-field text editor: the caller passes the starting text as "content" and an int
 * "type" that picks the title and the character limit. "Done" returns the text in a result Intent
 * whose result code is the type, so the caller can tell which field was edited. A TextWatcher
 * keeps the remaining-count label current and trims input that goes over the limit.
 */
package com.cyvirex.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.MMDToast;

public class ModifyTextActivity extends BaseActivity {
    private EditText contenEt;
    private TextView length;
    private String content;
    private MemberService memberService;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modifytext);
        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        // An unknown or missing type (default 0) matches no case in initView, so size stays 0 and
        // the counter is never set; after that any typed character goes over the limit and is
        // deleted.
        type = intent.getIntExtra("type", 0);
        setLeftMenuBack();
        setRightMenu("完成", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String contentString = contenEt.getText()
                        .toString().replaceAll("\n\n", "");
                if (contentString.length() > 0) {
                    Intent intent = new Intent();
                    if (type == 18) {
                        intent.putExtra("content", contentString);
                    } else if (type == 7) {
                        intent.putExtra("content", contentString);
                    } else if (type == 6) {
                        intent.putExtra("content", contentString);
                    } else if (type == 21) {
                        intent.putExtra("content", contentString);
                    } else if (type == 32) {
                        intent.putExtra("content", contentString);
                    } else if (type == 33) {
                        intent.putExtra("content", contentString);
                    }
                    // The type is the result code; types outside the listed ones still return an
                    // Intent, but with no content extra.
                    setResult(type, intent);
                    finish();
                } else {
                    MMDToast.showToast("填写内容不得为空");
                }
            }
        });
        initView();
    }

    /**
     * Character limit for the current type; stays 0 until initView matches a type.
     */
    private int size = 0;

    private void initView() {
        contenEt = (EditText) findViewById(R.id.modifytext_ed_content);
        length = ((TextView) findViewById(R.id.modifytext_tv_length));
        // Set before the watcher is attached, so starting text over the limit is kept and the
        // counter goes negative, e.g. a 12-character nickname with limit 10 shows -2.
        contenEt.setText(content);
        switch (type) {
            case 18:
                setTitle("修改昵称");
                size = 10;
                length.setText(new StringBuilder(String.valueOf(size
                        - contenEt.getText().toString().length())).toString());
                break;
            case 6:
                setTitle("");
                size = 15;
                length.setText(new StringBuilder(String.valueOf(size
                        - contenEt.getText().toString().length())).toString());
                break;
            case 7:
                setTitle("详情描述");
                size = 100;
                length.setText(new StringBuilder(String.valueOf(size
                        - contenEt.getText().toString().length())).toString());
                break;
            case 21:
                setTitle("修改简介");
                size = 50;
                length.setText(new StringBuilder(String.valueOf(size
                        - contenEt.getText().toString().length())).toString());
                break;
            case 32:
                setTitle("地址");
                size = 100;
                length.setText(new StringBuilder(String.valueOf(size
                        - contenEt.getText().toString().length())).toString());
                break;
            case 33:
                setTitle("交通");
                size = 100;
                length.setText(new StringBuilder(String.valueOf(size
                        - contenEt.getText().toString().length())).toString());
                break;
        }
        TextWatcher mTextWatcher = new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Keeps the full current text so afterTextChanged can measure it.
                temp = s;
            }

            public void afterTextChanged(Editable s) {
                // 设置当前剩余字数
                editStart = contenEt.getSelectionStart();
                editEnd = contenEt.getSelectionEnd();
                // Example: with size 10 and 7 characters the label shows 3; an 11th character
                // makes temp.length() 11, so the branch below deletes the character just before
                // the cursor.
                length.setText(new StringBuilder(String.valueOf(size
                        - temp.length())).toString());
                if (temp.length() > size) {
                    MMDToast.showToast("你输入的字数已经超过了限制！");
                    // Read before the delete below, whose nested pass overwrites editStart.
                    int tempSelection = editStart - 1;
                    // Deleting from s runs this watcher again, so the trim repeats while the text
                    // is still over size.
                    s.delete(editStart - 1, editEnd);
                    contenEt.setText(s);
                    // The cursor position is clamped to the new text length so setSelection cannot
                    // point past the end.
                    contenEt.setSelection(Math.min(tempSelection, contenEt.getText().length()));
                }
            }
        };
        contenEt.addTextChangedListener(mTextWatcher);

    }

    @Override
    protected void onDestroy() {
        // Dismisses any pending toast, such as the over-limit warning, before the activity is torn
        // down.
        MMDToast.dismissToast();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // No result is set on this path, so the caller gets RESULT_CANCELED with no data.
        super.onBackPressed();
        finish();
    }
}
