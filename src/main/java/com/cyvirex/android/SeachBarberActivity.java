/*
 * Barber search screen. Typing toggles a clear icon, and the keyboard's search action hides the
 * keyboard and sends the query. Tapping a result opens that barber's data screen. The query goes
 * with the member's mid when logged in, otherwise with "0". On an "MMDSearchTag" success the
 * service's barber list replaces the list adapter; failures are ignored and the previous results
 * stay.
 */
package com.cyvirex.android;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirex.android.adapter.SearchListAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.model.MMDBarber;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.cache.MemberCache;

import java.util.List;

/**
 * 搜索发型师
 *  
 */
public class SeachBarberActivity extends BaseActivity implements MMDActivityListener {

	private EditText contentEditText;
	private ImageView closeImageView;
	private TextView finishTextView;
	private ListView barberListView;
	private SearchListAdapter adapter;
	/**
	 * Filled only on a search success. Taps index into it by position, so it must match the
	 * adapter built from it in setData; before any search the list is empty and no taps arrive.
	 */
	private List<MMDBarber> barbers;
	private MemberService memberService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seachbarber_activity);
		memberService = new MemberService(this, this);
		initView();
	}

	private void initView() {
		contentEditText = (EditText) findViewById(R.id.seachbarber_Et_content);
		closeImageView = (ImageView) findViewById(R.id.seachbarber_Iv_close);
		finishTextView = (TextView) findViewById(R.id.seachbarber_tv_finish);
		barberListView = (ListView) findViewById(R.id.seachbarber_list_list);
		barberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				IntentUtils.enterDataActivity(SeachBarberActivity.this, barbers.get(position).getMid());
			}
		});
		finishTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		closeImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				contentEditText.setText("");
			}
		});
		TextWatcher mTextWatcher = new TextWatcher() {

			private CharSequence temp;// 输入后的文本
			private int editStart;// 光标开始位置
			private int editEnd;// 光标结束位置

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = contentEditText.getSelectionStart();
				editEnd = contentEditText.getSelectionEnd();
				// temp holds the text from the last onTextChanged, so the clear icon shows for any
				// non-empty text and hides once setText("") empties the field.
				if (temp.length() > 0) {
					closeImageView.setVisibility(View.VISIBLE);
				} else {
					closeImageView.setVisibility(View.GONE);
				}
			}
		};
		contentEditText.addTextChangedListener(mTextWatcher);

		contentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed by returning true. Other actions return false
				// and keep their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) contentEditText.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					if (MemberCache.getInstance().isLoginMember()) {

						memberService.sendSearchRequest(MemberCache.getInstance().getMid(), contentEditText.getText()
								.toString());

					} else {

						memberService.sendSearchRequest("0", contentEditText.getText().toString());

					}

					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * A new adapter over the latest barber list is set for each result instead of updating the old
	 * one.
	 */
	private void setData() {
		adapter = new SearchListAdapter(this, barbers);
		barberListView.setAdapter(adapter);
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (requestTag.equals("MMDSearchTag")) {
			barbers = memberService.getBarbers();
			setData();
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {

	}
}
