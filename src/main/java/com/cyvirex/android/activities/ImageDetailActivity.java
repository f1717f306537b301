/*
 * Full-screen image pager whose items come from UserSession shared data, with top and bottom
 * overlay bars for the author and actions. onCreate reads the detail type and start position from
 * the intent and stores the matching shared data in an ImageDetailState. It then builds the pager
 * adapter from that state and fills the overlay through updateDetail. refreshCurrentItem and a
 * successful favorite request call updateDetail again for currentPosition. Types 1 and 2 carry
 * MmdAppTwitter items and show the author, texts and buttons; types 3 and 4 carry image URLs and
 * hide the author views, texts and the reserve, favorite and share buttons.
 */
package com.cyvirex.android.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.ActivityCallback;
import com.cyvirex.android.controller.FavoriteController;
import com.cyvirex.android.controller.ImageDetailState;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.LoadingDrawable;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.dialog.DialogFactory;
import com.cyvirex.android.views.ScaleView.HackyViewPager;
import com.cyvirex.android.views.UserHeaderView;

import java.util.ArrayList;

public class ImageDetailActivity extends Activity implements
RequestCallback, ActivityCallback {

	static final Uri externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	Context context;
	/**
	 * Picks the data source and layout: 1 is one MmdAppTwitter, 2 a list of them, 3 one image URL
	 * string and 4 a list of URL strings.
	 */
	int detailType;
	/**
	 * Page index passed to updateDetail; for types 1 and 2 it must lie within the adapter's items,
	 * because updateDetail indexes them directly.
	 */
	int currentPosition;

	ImagePagerAdapter pagerAdapter;
	FavoriteController controller;
	/**
	 * The adapter reads getTwitters for types 1 and 2 and getImageUrls otherwise, even when
	 * onCreate set only a single twitter or URL.
	 */
	final ImageDetailState state = new ImageDetailState();

	private ViewPager viewPager;
	Dialog loadingDialog;

	final DetailViewHolder viewHolder = new DetailViewHolder();

	/**
	 * Only the two fade-out animations get listeners; the fade-ins just play over views already
	 * made VISIBLE.
	 */
	Animation fadeInAnimation,fadeInBottomAnimation, fadeOutAnimation, fadeOutBottomAnimation;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail);

		context = this;

		// A missing extra falls back to 1, so the shared data is then cast to a single
		// MmdAppTwitter.
		detailType = getIntent().getIntExtra(
				"INTENT_TAG_IMAGE_DETAIL_TYPE", 1);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		controller = new FavoriteController(this);

		// The shared data must match detailType; a list stored for type 1, for example, fails the
		// cast with a ClassCastException.
		if (detailType == 1) {
			MmdAppTwitter twitter = (MmdAppTwitter) UserSession.getInstance().getSharedData();
			state.setTwitter(twitter);
		} else if (detailType == 2) {
			ArrayList<MmdAppTwitter> hotTwitter = (ArrayList<MmdAppTwitter>) UserSession.getInstance().getSharedData();
			state.setTwitters(hotTwitter);
		} else if (detailType == 4) {
			ArrayList<String> moreImages = (ArrayList<String>) UserSession.getInstance().getSharedData();
			state.setImageUrls(moreImages);
		} else if (detailType == 3) {
			String imageUrl = (String) UserSession.getInstance().getSharedData();
			state.setImageUrl(imageUrl);
		}
		
		// Defaults to the first page when the caller gives no position.
		currentPosition = getIntent().getIntExtra(
				"INTENT_TAG_IMAGE_DETAIL_POSITION", 0);

		// View
		viewHolder.topBar = findViewById(R.id.top_bar);
		viewHolder.bottomBar = findViewById(R.id.bottom_bar);
		viewHolder.contentContainer = findViewById(R.id.content_view);

		ProgressBar loadingView = (ProgressBar) findViewById(R.id.loading_view);
		loadingView.setIndeterminateDrawable(new LoadingDrawable(this, 1));

		viewHolder.bottomBar.setOnClickListener(new ImageDetailClickListener(this));
		viewHolder.topBar.setOnClickListener(new ImageDetailBackListener(this));

		viewHolder.userHeader = (UserHeaderView) findViewById(R.id.user_header_view);

		viewHolder.nameView = (TextView) findViewById(R.id.name_text_view);
		viewHolder.nameView.setTextColor(context.getResources().getColor(
				R.color.text_bright));

		viewHolder.hairDescriptionView = (TextView) findViewById(R.id.haircolor_text_view);
		viewHolder.hairDescriptionView
		.setVisibility(View.VISIBLE);
		viewHolder.hairDescriptionView.setTextSize(13);
		viewHolder.hairDescriptionView.setTextColor(context.getResources()
				.getColor(R.color.text_dark));

		viewHolder.contentView = (TextView) findViewById(R.id.content_text_view);
		viewHolder.contentView
		.setVisibility(View.VISIBLE);
		viewHolder.contentView.setMaxLines(3);
		viewHolder.contentView.setTextSize(14);
		viewHolder.contentView.setTextColor(context.getResources().getColor(
				R.color.text_bright));

		// When the holder starts with isBarVisible false, both bars start GONE, so the first
		// toggleBars call takes the fade-in branch.
		if (!viewHolder.isBarVisible) {
			viewHolder.topBar.setVisibility(View.GONE);
			viewHolder.bottomBar.setVisibility(View.GONE);
		}

		viewHolder.reserveButton = (Button) findViewById(R.id.reserve_button);
		viewHolder.reserveButton
		.setOnClickListener(new ReserveClickListener(this));

		viewHolder.favoriteButton = (Button) findViewById(R.id.favorite_button);
		viewHolder.favoriteButton
		.setOnClickListener(new FavoriteClickListener(this));

		viewHolder.shareButton = (Button) findViewById(R.id.share_button);
		viewHolder.shareButton.setOnClickListener(new ShareClickListener(this));

		viewHolder.commentButton = (Button) findViewById(R.id.comment_button);
		viewHolder.commentButton
		.setOnClickListener(new CommentClickListener(this));

		viewHolder.reportButton = (Button) findViewById(R.id.report_button);
		viewHolder.reportButton
		.setOnClickListener(new ReportClickListener(this));

		// URL-only types have no author or twitter, so only the comment and report buttons stay on
		// a different bar background.
		if (detailType == 4 || detailType == 3) {
			viewHolder.bottomBar
			.setBackgroundResource(R.drawable.image_detail_button_bar_bg_picgallery);
			viewHolder.bottomBar.setPadding(0, 14, 14, 14);
			viewHolder.userHeader.setVisibility(View.GONE);
			viewHolder.nameView.setVisibility(View.GONE);
			viewHolder.hairDescriptionView.setVisibility(View.GONE);
			viewHolder.contentView.setVisibility(View.GONE);

			viewHolder.reserveButton.setVisibility(View.GONE);
			viewHolder.favoriteButton.setVisibility(View.GONE);
			viewHolder.shareButton.setVisibility(View.GONE);
		}

		// Image List
		if (detailType == 1 || detailType == 2) {
			// Both adapter forms get detailType, and updateDetail casts its items to MmdAppTwitter
			// only for types 1 and 2.
			pagerAdapter = new ImagePagerAdapter(this, context,
					state.getTwitters(), detailType);
		} else {
			pagerAdapter = new ImagePagerAdapter(this, context,
					state.getImageUrls(), detailType);
		}

		viewPager = (HackyViewPager) findViewById(R.id.image_view_pager);
		viewPager.setAdapter(pagerAdapter);
		// The page listener is attached after the initial jump, so that jump does not reach
		// PageChangeListener; the overlay is filled by the explicit updateDetail call below.
		viewPager.setCurrentItem(currentPosition);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// Created once and reused; the request callbacks dismiss it, and DialogCancelListener
		// handles a user cancel.
		loadingDialog = DialogFactory.createLoadingDialog(this);
		loadingDialog.setOnCancelListener(new DialogCancelListener(this));

		updateDetail(currentPosition);

		// Animation
		fadeInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.quick_fade_in);
		fadeInBottomAnimation = AnimationUtils.loadAnimation(context,
				R.anim.quick_fade_in_bottom);
		fadeOutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.quick_fade_out);
		fadeOutAnimation
		.setAnimationListener(new FadeInAnimationListener(this));
		fadeOutBottomAnimation = AnimationUtils.loadAnimation(context,
				R.anim.quick_fade_out_bottom);
		fadeOutBottomAnimation
		.setAnimationListener(new FadeOutAnimationListener(this));
	}

	/**
	 * Fills the overlay for one page from its twitter and the sender's cached member; for types 3
	 * and 4 it changes nothing.
	 */
	final void updateDetail(int position) {
		if (detailType == 1 || detailType == 2) {
			MmdAppTwitter twitter = (MmdAppTwitter) pagerAdapter.getItems()
					.get(position);
			// The member comes from the session cache and may be null if the sender is not cached.
			MmdAppMember member = UserSession.getInstance()
					.findMember(twitter.getSenderId());

			// bind runs even with a null member, so the header view has to accept null.
			viewHolder.userHeader.bind(this, member, 0);
			// With no member, the name and reserve label keep the previous page's text.
			if (member != null) {
				viewHolder.nameView.setText(member.getUserName());
				// Label order: an open reservation wins, then member type 2, then the default;
				// e.g. isOpenReservation 0 and memberType 2 gives the second label.
				if (member.getIsOpenReservation() == 1) {
					viewHolder.reserveButton.setText("\u9884\u7ea6TA");
				} else {
					if (member.getMemberType() == 2) {
						viewHolder.reserveButton.setText("\u67e5\u770b\u53d1\u578b\u5e08");
					} else {
						viewHolder.reserveButton.setText("\u53bb\u770b\u770bTA");
					}
				}
			}
			viewHolder.hairDescriptionView
			.setText(twitter.getHairDescription());
			viewHolder.contentView.setText(twitter.getContent());
			// The favorite background must be reset on every call, because the view is shared
			// across pages and a successful favorite request redraws through here.
			if (twitter.getIsFavorite() == 1) {
				viewHolder.favoriteButton
				.setBackgroundResource(R.drawable.btn_like_selected);
			} else {
				viewHolder.favoriteButton
				.setBackgroundResource(R.drawable.btn_like);
			}
		}
	}

	// Shows or hides the top and bottom bars with an animation
	static void toggleBars(ImageDetailActivity activity) {
		// Hiding relies on the fade-out animations, whose listeners were set in onCreate. Showing
		// sets VISIBLE first, so the views are drawn while the fade runs.
		if (activity.viewHolder.isBarVisible) {
			activity.viewHolder.topBar.startAnimation(activity.fadeOutAnimation);
			activity.viewHolder.bottomBar.startAnimation(activity.fadeOutBottomAnimation);
		} else {
			activity.viewHolder.topBar.setVisibility(View.VISIBLE);
			activity.viewHolder.topBar.startAnimation(activity.fadeInAnimation);
			activity.viewHolder.bottomBar.setVisibility(View.VISIBLE);
			activity.viewHolder.bottomBar.startAnimation(activity.fadeInBottomAnimation);
		}
		// The flag flips at once, before the animations end, so a second call during a fade takes
		// the opposite branch.
		activity.viewHolder.isBarVisible = !activity.viewHolder.isBarVisible;
	}

	@Override
	public final void refreshCurrentItem() {
		updateDetail(currentPosition);
	}

	@Override
	public final void onRequestError(Exception exception, String tag, RequestResult result) {
		// Only favorite requests are handled; other tags leave the dialog as it is, and a null tag
		// would throw in compareTo.
		if (tag.compareTo("kFavoriteTwitterRequestTag") == 0) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public final void onRequestSuccess(String tag, RequestResult result) {
		if (tag.compareTo("kFavoriteTwitterRequestTag") == 0) {
			// Reads the twitter held by the controller after the request; the toast appears only
			// when it is now a favorite, so removing one shows nothing.
			MmdAppTwitter twitter = controller.getTwitter();
			if (twitter.getIsFavorite() == 1) {
				ToastUtils.show("\u8d5e\u4e86\u4e00\u4e0b"); //赞了一下
			}
			loadingDialog.dismiss();
			// Redraws the current page so the favorite button background matches the new state.
			updateDetail(currentPosition);
		}
	}

	@Override
	protected void onDestroy() { 
		super.onDestroy();
	}
}
