/*
 * Shows a stylist's profile and lets the user follow or unfollow them. onCreate takes the member
 * from an intent extra, prefers the session's cached copy, binds those fields, adds a count tile
 * to the post strip and then requests the full detail. The detail reply binds the fields again and
 * rebuilds the strip with thumbnails ahead of the tile. Follow replies update the button label and
 * close the progress dialog. Both replies arrive through the RequestCallback methods. They read
 * the member held by MemberDetailController, which the binding methods share.
 */
package com.cyvirex.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.BindController;
import com.cyvirex.android.controller.MemberDetailController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.dialog.DialogFactory;
import com.cyvirex.android.views.MDRatingBar;
import com.cyvirex.android.views.URLImageView;
import com.cyvirex.android.views.UserHeaderView;

import java.util.ArrayList;

public class StylistDetailActivity extends BaseActivity implements RequestCallback {

	/**
	 * Thumbnails are always inserted at index 0, so the count tile added in onCreate stays the
	 * last child. onRequestSuccess reads that last child as a TextView.
	 */
	private LinearLayout twitterContainer;

	MemberDetailController memberController;
	BindController followController;
	Dialog progressDialog;

	Context context;

	/**
	 * Called once from onCreate with the intent's data and again after each detail reply, so it
	 * must be safe to repeat; it resets every view and listener it touches. When the member's user
	 * name is empty, nothing is bound and the views keep their layout defaults.
	 */
	private void bindMemberInfo(){
		MmdAppMember member = memberController.getMember();
		setTitle(R.string.title_stylist_detail);
		if (!StringUtils.isEmpty(member.getUserName())) {
			MDRatingBar ratingBar = (MDRatingBar)findViewById(R.id.rb_style_detail_score);
			ratingBar.setRating(member.getLevel());
			
			((UserHeaderView)findViewById(R.id.iv_stylist_header)).bind(this, member, 1);
			((TextView)findViewById(R.id.tv_stylist_age)).setText(member.getUserName());
			((ImageView)findViewById(R.id.iv_stylist_sex)).setImageResource(member.getGender()==1?R.drawable.sex_female:R.drawable.sex_male);
			((TextView)findViewById(R.id.tv_stylist_location)).setText(member.getCityDescription());
			((TextView)findViewById(R.id.tv_style_detail_title)).setText(member.getTitle());
			ImageView tagImage = (ImageView)findViewById(R.id.iv_stylist_tag);
			tagImage.setVisibility(View.VISIBLE);
			// An open reservation takes priority over the recommend flag for the tag image. If
			// neither equals 1, the tag is hidden.
			if (member.getIsOpenReservation()==1) {
				tagImage.setImageResource(R.drawable.hairtag_reservate);
			} else if (member.getRecommend()==1) {
				tagImage.setImageResource(R.drawable.hairtag_hot);
			} else {
				tagImage.setVisibility(View.GONE);
			}
			
			ImageView certificatedImage = (ImageView)findViewById(R.id.iv_stylist_certificated);
			if(member.getIsEnsure() == 1){
				certificatedImage.setVisibility(View.VISIBLE);
			}else {
				certificatedImage.setVisibility(View.GONE);
			}
			
			TextView userScore = (TextView)findViewById(R.id.user_score);
			// A score of exactly 0.0 hides the label. Otherwise the text is the detail_score
			// string, then the number, then detail_fen; for example, 4.5 sits between the two
			// strings.
			if(member.getServiceScore() == 0.0){
				userScore.setVisibility(View.GONE);
			}else {
				userScore.setVisibility(View.VISIBLE);
				userScore.setText(new StringBuilder().append(getString(R.string.detail_score)).append(member.getServiceScore()).append(getString(R.string.detail_fen)).toString());
			}

			((LinearLayout)findViewById(R.id.ll_stylist_booked_stylist)).setVisibility(View.GONE);

			// The follow button is rebound on every pass so its label matches the member's current
			// follow flag.
			bindFollowButton();

			FrameLayout twitterAll = (FrameLayout)findViewById(R.id.fl_stylist_all_twitter);
			twitterAll.setBackgroundResource(R.drawable.btn_white_bordered);
			TextView textView = (TextView)twitterAll.findViewById(R.id.tv_title);
			textView.setText(R.string.stylist_all_twitter);
			textView.setOnClickListener(new AllTwitterClick(this));

			FrameLayout reservation = (FrameLayout)findViewById(R.id.fl_stylist_reservation);
			textView = (TextView)reservation.findViewById(R.id.tv_title);
			textView.setTextColor(getResources().getColor(R.color.white));
			// Only an open reservation gets a click listener here; otherwise the button turns gray
			// with a fixed label.
			if (member.getIsOpenReservation() == 1) {
				textView.setText(R.string.reservation);
				reservation.setBackgroundResource(R.drawable.btn_blue);
				textView.setOnClickListener(new ReservationClick(this));
			} else {
				textView.setText("未开通预约");
				reservation.setBackgroundResource(R.drawable.btn_gray);
			}

			LinearLayout salon = (LinearLayout)findViewById(R.id.ll_stylist_salon);
			textView = (TextView)salon.findViewById(R.id.tv_setting_header);
			textView.setText(R.string.stylist_salon);
			LinearLayout twitter = (LinearLayout)findViewById(R.id.ll_stylist_twitter);
			textView = (TextView)twitter.findViewById(R.id.tv_setting_header);
			textView.setText(R.string.stylist_twitter);
			LinearLayout signHeader = (LinearLayout)findViewById(R.id.ll_stylist_sign);
			textView = (TextView)signHeader.findViewById(R.id.tv_setting_header);
			textView.setText(R.string.stylist_sign);

			FrameLayout salonName = (FrameLayout)findViewById(R.id.fl_stylist_salon_name);
			textView = (TextView)salonName.findViewById(R.id.tv_setting_label);
			textView.setText(R.string.stylist_salon_name);
			EditText editText = (EditText)salonName.findViewById(R.id.et_setting_content);
			editText.setText(member.getSalonName());
			editText.setTextColor(ResourceUtils.getColor(R.color.ui_dark));
			editText.setFocusable(false);
			editText.setOnClickListener(new SalonNameClick(this));

			FrameLayout salonAddress = (FrameLayout)findViewById(R.id.fl_stylist_salon_address);
			textView = (TextView)salonAddress.findViewById(R.id.tv_setting_label);
			textView.setText(R.string.stylist_salon_address);
			editText = (EditText)salonAddress.findViewById(R.id.et_setting_content);
			editText.setText(member.getSalonAddress());
			editText.setTextColor(ResourceUtils.getColor(R.color.ui_dark));
			editText.setMaxLines(2);
			editText.setFocusable(false);
			editText.setOnClickListener(new SalonAddressClick(this));

			FrameLayout salonPhone = (FrameLayout)findViewById(R.id.fl_stylist_salon_phone);
			salonPhone.setVisibility(View.GONE);
			
			FrameLayout salonFilter = (FrameLayout)findViewById(R.id.fl_stylist_salon_filter);
			salonFilter.setVisibility(View.GONE);
			
			// The row is hidden but still filled in, so its text and listener are ready if it is
			// shown again.
			FrameLayout twitterNumber = (FrameLayout)findViewById(R.id.fl_stylist_twitter_number);
			twitterNumber.setVisibility(View.GONE);
			textView = (TextView)twitterNumber.findViewById(R.id.tv_setting_label);
			textView.setText(R.string.stylist_twitter_number);
			editText = (EditText)twitterNumber.findViewById(R.id.et_setting_content);
			editText.setText(String.valueOf(member.getTwitterNum()));
			editText.setFocusable(false);
			editText.setTextColor(getResources().getColor(R.color.ui_detail_discount));
			editText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			editText.setOnClickListener(new TwitterCountClick(this));

			FrameLayout commentNumber = (FrameLayout)findViewById(R.id.fl_stylist_comment_number);
			textView = (TextView)commentNumber.findViewById(R.id.tv_setting_label);
			textView.setText(R.string.stylist_comment_number);
			editText = (EditText)commentNumber.findViewById(R.id.et_setting_content);
			editText.setText(String.valueOf(member.getCommentNum()));
			editText.setFocusable(false);
			editText.setTextColor(getResources().getColor(R.color.ui_detail_discount));
			editText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			editText.setOnClickListener(new CommentCountClick(this));

			FrameLayout mon = (FrameLayout)findViewById(R.id.fl_stylist_mon);
			mon.setVisibility(View.GONE);
			
			FrameLayout tue = (FrameLayout)findViewById(R.id.fl_stylist_tue);
			tue.setVisibility(View.GONE);
			
			LinearLayout resttime = (LinearLayout)findViewById(R.id.ll_stylist_resttime);
			resttime.setVisibility(View.GONE);
			
			TextView wed = (TextView)findViewById(R.id.tv_stylist_wed);
			wed.setVisibility(View.GONE);
			TextView thu = (TextView)findViewById(R.id.tv_stylist_thu);
			thu.setVisibility(View.GONE);
			TextView fri = (TextView)findViewById(R.id.tv_stylist_fri);
			fri.setVisibility(View.GONE);
			TextView sat = (TextView)findViewById(R.id.tv_stylist_sat);
			sat.setVisibility(View.GONE);

			TextView stylistWords = (TextView)findViewById(R.id.tv_stylist_words);
			String sign = "";
			// An empty sign text is replaced with a fixed placeholder message.
			if (StringUtils.isEmpty(member.getSignText())) {
				sign = "TA还什么都没有写，好像有点偷懒喔~~~";
			} else {
				sign = member.getSignText();
			}
			stylistWords.setText(sign);
		}
	}

	/**
	 * Reads the follow flag from the controller's current member: 1 shows the followed label, and
	 * any other value shows the follow label. The listener is set again on each call, from
	 * bindMemberInfo and after detail and follow replies.
	 */
	private void bindFollowButton() {
		FrameLayout followButton = (FrameLayout)findViewById(R.id.fl_style_detail_user_attention);
		followButton.setBackgroundResource(R.drawable.btn_white_bordered);
		TextView textView = (TextView)followButton.findViewById(R.id.tv_title);
		MmdAppMember member = memberController.getMember();
		if (member.getIsFollow() == 1) {
			textView.setText(R.string.stylist_attentioned);
		} else {
			textView.setText(R.string.stylist_attention);
		}
		textView.setOnClickListener(new FollowClick(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stylist_detail);

		// When the extra is present, a copy cached in the session under the same member id
		// replaces it. Otherwise the intent's object is kept.
		MmdAppMember model = (MmdAppMember)getIntent().getSerializableExtra("com.cyvirex.android.EntryStylistDetail");
		if(model != null){
			MmdAppMember member = UserSession.getInstance().getMember(model.getMemberId());
			if(member != null){
				model = member;
			}
		}
		// Defaults to 0 when the intent carries no notice id.
		int noticeId = getIntent().getIntExtra("INTENT_TAG_NOTICE_ID", 0);

		memberController = new MemberDetailController(this, model, noticeId);
		followController = new BindController(this);

		context = this;
		// Shown around follow requests and dismissed on both success and error of the follow tag.
		progressDialog = DialogFactory.createProgressDialog(this);

		this.bindMemberInfo();

		twitterContainer = (LinearLayout)findViewById(R.id.ll_twitter_container);

		ImageView ivtwitterMark = (ImageView) findViewById(R.id.iv_twitter);
		ivtwitterMark.setVisibility(View.GONE);

		TextView twitterAllbu = new TextView(this);
		twitterAllbu.setBackgroundResource(R.drawable.bu_talentlisttuwen);
		twitterAllbu.setTextColor(getResources().getColor(R.color.ui_red));
		twitterAllbu.setTextSize(16);
		twitterAllbu.setGravity(Gravity.CENTER);
		// For example, a count of 12 shows "12" on the first line with the label below it.
		twitterAllbu.setText(memberController.getMember().getTwitterNum() + "\n全部");
		twitterAllbu.setOnClickListener(new TwitterAllClick(this));
		twitterContainer.addView(twitterAllbu);

		// Sent only after every view exists, because the reply handler rebinds them and edits the
		// post strip.
		memberController.requestDetail();
	}

	@Override
	public final void onRequestSuccess(String tag, RequestResult result) {

		// compareTo returning 0 means the tag equals this request tag.
		if ("kGetMemberDetailRequestTag".compareTo(tag) == 0) {
			
			this.bindMemberInfo();
			
			((TextView)twitterContainer.getChildAt(twitterContainer.getChildCount() - 1)).setText(memberController.getMember().getTwitterNum() + "\n全部");
			ArrayList<MmdAppTwitter> dataSource = memberController.getTwitters();
			// The strip is rebuilt only when the reply has posts and the strip holds at most five
			// children. A full strip is four thumbnails plus the tile, five children, so a later
			// reply still passes the check. Everything before the tile is removed first.
			if(twitterContainer.getChildCount() <= 5 && dataSource != null && dataSource.size() > 0){
				if(twitterContainer.getChildCount() > 1){
					twitterContainer.removeViews(0, twitterContainer.getChildCount() -1);
				}
				// Lists longer than 3 give 3, so items 3 down to 0 are shown, four thumbnails.
				// Shorter lists give size-1, so every item is shown; for example, a size of 2
				// gives 1, covering items 1 and 0.
				int count = dataSource.size() > 3 ? 3 : dataSource.size() - 1;
				// Going from the highest index down and inserting each at 0 leaves item 0 first.
				// With two items, item 1 gives [1, tile], then item 0 gives [0, 1, tile].
				for(int i = count; i >= 0; i--){
					View twitterItem = LayoutInflater.from(context).inflate(R.layout.item_twitteritem, null);
					if(twitterItem == null){
						continue;
					}
					URLImageView imageView = (URLImageView)twitterItem.findViewById(R.id.twitter_imageview);
					// The thumbnail's position is kept in its view tag, next to a listener
					// instance that is shared by type.
					imageView.setTag(i);
					imageView.setOnClickListener(new ImageClickListener(this));
					String url = ImageUrlUtil.getImageUrl(dataSource.get(i).getImageId(), 1);
					imageView.loadUrl(url, 2);
					twitterContainer.addView(twitterItem, 0);
				}
			}

			this.bindFollowButton();
		}
		else if ("kFollowMemberRequestTag".compareTo(tag) == 0) {
			// By the time this reply arrives the controller's member already holds the new follow
			// flag, so the toast and the rebound button both reflect it.
			MmdAppMember member = memberController.getMember();
			if (member.getIsFollow() == 1) {
				ToastUtils.showResource(R.string.stylist_attention_success);
			} else {
				ToastUtils.showText("取消关注成功");
			}
			this.bindFollowButton();
			progressDialog.dismiss();
		}
	}

	@Override
	public final void onRequestError(Exception exception, String tag, RequestResult result) {
		// Only follow errors are handled; a failed detail request leaves the data bound in
		// onCreate on screen.
		if ("kFollowMemberRequestTag".compareTo(tag) == 0) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
