/*
 * Lets the user rate a member with a star bar and a short text, then submit both through
 * MemberService, which reports back through the MMDActivityListener callbacks. The rating listener
 * keeps starString in step with the bar, and the text watcher caps the content at size characters.
 * The submit click sends the content, the mid from the launching intent and starString. A success
 * callback carrying the comment tag closes the screen.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.MMDToast;

public class EvaluationActivity extends BaseActivity implements View.OnClickListener, MMDActivityListener {
	private MemberService memberService;
	private RatingBar ratingbar;
	private EditText contnenText;
	private String mid;
	/**
	 * Star count sent with the comment, kept as a string; it starts at 3 and the rating listener
	 * rewrites it.
	 */
	private String starString = "3";
	private TextView starTextView;
	private TextView length;
	/**
	 * Maximum number of characters for the comment; the counter label shows size minus the current
	 * length.
	 */
	private int size = 100;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation);
		setLeftMenuBack();
		setTitle("写评价");
		memberService = new MemberService(this, this);
		mid = getIntent().getStringExtra("mid");
		initView();
	}
	
	private void initView(){
		ratingbar = (RatingBar) findViewById(R.id.ratingBar);
		findViewById(R.id.evaluation_bt_sure).setOnClickListener(this);
		starTextView = (TextView) findViewById(R.id.evaluation_Tv_start);
		length = (TextView) findViewById(R.id.evaluation_Tv_length);
		contnenText = (EditText) findViewById(R.id.evaluation_Et_content);
		ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Rounds the float rating to the nearest whole star, e.g. 3.5 gives (int)4.0 = 4
				// and 2.4 gives (int)2.9 = 2.
				starTextView.setText((int)(rating+0.5)+"星");
				starString = (int)(rating+0.5)+"";
			}
		});
		// Setting the rating fires the listener registered above, so this call must come after
		// setOnRatingBarChangeListener.
		ratingbar.setRating(Integer.parseInt(starString)); // the bar and its label show the default
		TextWatcher mTextWatcher = new TextWatcher() {
			private CharSequence temp;
			private int editStart;
			private int editEnd;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the whole current text so afterTextChanged can measure its length.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = contnenText.getSelectionStart();
				editEnd = contnenText.getSelectionEnd();
				length.setText((size-temp.length())+"个字");
				if (temp.length() > size) {
					MMDToast.showToast("你输入的字数已经超过了限制！");
					// Removes the character just before the cursor, which is the one just typed,
					// then resets the text and puts the cursor back at editStart.
					s.delete(editStart-1, editEnd);
					int tempSelection = editStart;
					contnenText.setText(s);
					contnenText.setSelection(tempSelection);
				}
			}
		};
		contnenText.addTextChangedListener(mTextWatcher);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.evaluation_bt_sure:
			// Trimming rejects content made only of whitespace, but the untrimmed text is what
			// gets sent.
			if (contnenText.getText().toString().trim().length()>0) {
				memberService.sendCommenRequest(contnenText.getText().toString(), mid, starString);
			} else {
				MMDToast.showToast("内容不能为空");
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Only the comment request closes the activity; callbacks with other tags are ignored
		// here.
		if (requestTag.equals("MMDCommentTag")) {
			MMDToast.showToast("评论成功");
			finish();
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		MMDToast.showToast(error);
	}

	
	
}
