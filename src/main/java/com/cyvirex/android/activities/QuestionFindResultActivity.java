/*
 * Shows a found question passed in the intent: the sender's avatar, name and city description, the
 * question text and its photo, plus bottom buttons to skip or answer, each handled by its own
 * listener class. If the intent carries no question the activity finishes without building the
 * view.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppQuestion;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.views.URLImageView;
import com.cyvirex.android.views.UserHeaderView;

public class QuestionFindResultActivity extends BaseActivity {
	Context context;
	MmdAppQuestion question;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		this.setContentView(R.layout.question_find_result_activity);
		this.setTopBarTitle("找问题");
		question = (MmdAppQuestion) this.getIntent().getSerializableExtra("com.cyvirex.android.EntryQuestionResult");
		// finish() does not end onCreate, so the else branch is what keeps the setup from running
		// on a null question.
		if(question == null){
			this.finish();
		}
		else{
			// The sender is looked up by ID through the current session.
			MmdAppMember member = UserSession.getInstance().getMember(question.getSenderId());
			UserHeaderView headerView = (UserHeaderView) this.findViewById(R.id.question_find_result_user_info_header);
			headerView.bind(this, member, 0);
			TextView userNameText = (TextView) this.findViewById(R.id.question_find_result_user_detail_header_text);
			userNameText.setText(member.getUserName());
			TextView userDetailText = (TextView) this.findViewById(R.id.question_find_result_user_detail_body_text);
			userDetailText.setText(member.getCityDescription());
			TextView questionContentText = (TextView) this.findViewById(R.id.question_find_result_question_detail_body_text);
			questionContentText.setText(question.getContent());
			URLImageView questionPhoto = (URLImageView) this.findViewById(R.id.question_find_result_body_photo);
			questionPhoto.loadUrl(ImageUrlUtil.getImageUrl(question.getImageId(), 1), 2);
			// With adjustViewBounds on, the max height of 300 pixels caps the photo while keeping
			// its aspect ratio.
			questionPhoto.setAdjustViewBounds(true);
			questionPhoto.setMaxHeight(300);
			questionPhoto.setOnClickListener(new FindResultPhotoClickListener(this));
			
			// Both buttons reuse the bottom-button layout, so each finds its own label by the same
			// ID within itself.
			FrameLayout skipBtn= (FrameLayout) this.findViewById(R.id.question_find_result_ignore_button);
			skipBtn.setBackgroundResource(R.drawable.mmd_view_bottom_selector);
			TextView skipBtnText = (TextView) skipBtn.findViewById(R.id.title_bar_text_button_text);
			skipBtnText.setText("不想回答");
			skipBtnText.setTextColor(ResourceUtils.getColor(R.color.bottom_button_text_color));
			skipBtn.setOnClickListener(new SkipAnswerClickListener(this));
			
			FrameLayout answerBtn = (FrameLayout) this.findViewById(R.id.question_find_result_answer_button);
			answerBtn.setBackgroundResource(R.drawable.mmd_view_bottom_selector);
			TextView answerBtnText = (TextView) answerBtn.findViewById(R.id.title_bar_text_button_text);
			answerBtnText.setText("回答");
			answerBtnText.setTextColor(ResourceUtils.getColor(R.color.bottom_button_text_color));		
			answerBtn.setOnClickListener(new AnswerClickListener(this));
		}
	}
}
