/*
 * Shows one post and, below it, a pull-to-refresh list of that post's comments. The header holds
 * the author, text, optional hair tag, image, time, delete control and favorite button.
 * CommentListController is built from the post passed in the intent and loads comment pages, and
 * FavoriteController handles favoriting. Both report through onRequestSuccess and onRequestError,
 * which branch on a tag string to update the adapter, stop the refresh indicator, dismiss the
 * shared progress dialog or close the screen. Helper listener classes receive the activity and
 * reach its state through package-level fields and the static loadComments.
 */
package com.cyvirex.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.ActivityCallback;
import com.cyvirex.android.controller.CommentListController;
import com.cyvirex.android.controller.FavoriteController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.util.dialog.DialogFactory;
import com.cyvirex.android.views.OnRefreshListener;
import com.cyvirex.android.views.PullToRefreshListView;
import com.cyvirex.android.views.URLImageView;
import com.cyvirex.android.views.UserHeaderView;

/**
 * 帖子详情页面
 * 
 */
public class TimeLineDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, RequestCallback,
		ActivityCallback, OnRefreshListener {

	/**
	 * Holds the post, its author and the loaded comments; the header, adapter and favorite view
	 * all read from it, so it must exist before addHeaderView runs.
	 */
	CommentListController controller;
	FavoriteController twitterController;
	Context context;
	EditText commentInput;
	/**
	 * One progress dialog shared by the comment, favorite and delete actions; each of their
	 * success and error callbacks dismisses it.
	 */
	Dialog progressDialog;

	private PullToRefreshListView listView;
	private View headerView;
	CommentListAdapter adapter;

	/**
	 * Created with the activity object, before onCreate, and attached to the list there.
	 */
	private final AbsListView.OnScrollListener scrollListener = new CommentScrollListener(this);

	private void loadComments(int maxId) {
		controller.requestComments(maxId);
	}

	/**
	 * Package-level entry point to the private loader, for helper classes that are given only the
	 * activity.
	 */
	static void loadComments(TimeLineDetailActivity activity, int maxId) {
		activity.loadComments(maxId);
	}

	/**
	 * Reads the favorite flag from the comment controller's post, not from twitterController: 1
	 * gives the red button and count color, any other value gray. Needs headerView, which
	 * addHeaderView assigns during onCreate.
	 */
	private void updateFavoriteView() {
		Button favoriteBtn = (Button) headerView.findViewById(R.id.button_comment);
		TextView favoriteCount = (TextView) headerView.findViewById(R.id.button_commentcount);
		if (controller.getTwitter().getIsFavorite() == 1) {
			favoriteBtn.setBackgroundResource(R.drawable.favorite_red_sel);
			favoriteCount.setTextColor(ResourceUtils.getColor(R.color.favorite_red));
		} else {
			favoriteBtn.setBackgroundResource(R.drawable.favorite_gray_sel);
			favoriteCount.setTextColor(ResourceUtils.getColor(R.color.favorite_gray));
		}
		favoriteCount.setText(String.valueOf(controller.getTwitter().getFavoriteCount()));

	}

	@Override
	public final void refreshAdapter() {
		// The null branch covers a call made before onCreate assigns the adapter; otherwise the
		// existing adapter takes the controller's current comment list.
		if (adapter == null) {
			adapter = new CommentListAdapter(context, controller.getComments(), 2, controller);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(controller.getComments());
			adapter.notifyDataSetChanged();
		}
		updateFavoriteView();
	}

	@Override
	public final void onRequestError(Exception e, String tag, RequestResult result) {
		// tag is dereferenced by compareTo in the first test, so it must not be null, and unknown
		// tags are ignored. The three action tags close the progress dialog, and the list tag
		// stops the pull-to-refresh indicator.
		if (tag.compareTo("kCommentTwitterRequestTag") == 0) {
			progressDialog.dismiss();
		} else if (tag.compareTo("kFavoriteTwitterRequestTag") == 0) {
			progressDialog.dismiss();
		} else if (StringUtils.equals(tag, "kDeleteTwitterRequestTag")) {
			progressDialog.dismiss();
		} else if (tag.compareTo("kCommentListRequestTag") == 0) {
			listView.onRefreshComplete();
		}
	}

	@Override
	public final void onRequestSuccess(String tag, RequestResult result) {
		// A maxId of 0 marks a load from the start, as onCreate and onRefresh request; only then
		// is the refresh indicator stopped and the favorite header re-read, while later pages
		// leave the header as it is.
		if (tag.compareTo("kCommentListRequestTag") == 0) {
			if (controller.getComments() != null) {
				if (controller.getMaxId() == 0 && adapter != null) {
					listView.onRefreshComplete();
				}
			}
			if (adapter == null) {
				adapter = new CommentListAdapter(context, controller.getComments(), 2, controller);
				listView.setAdapter(adapter);
			} else {
				adapter.setData(controller.getComments());
				adapter.notifyDataSetChanged();
			}
			listView.completeRefresh(controller.hasMore());
			if (controller.getMaxId() == 0) {
				updateFavoriteView();
			}
		} else if (tag.compareTo("kFavoriteTwitterRequestTag") == 0) {
			// The toast shows only when the post is now favorited, that is, the flag is 1;
			// removing a favorite gives no message.
			if (twitterController.getTwitter().getIsFavorite() == 1)
				ToastUtils.showToast("赞了一下");
			progressDialog.dismiss();
		} else if (tag.compareTo("kCommentTwitterRequestTag") == 0) {
			ToastUtils.showToastRes(R.string.reply_text_success);
			commentInput.setText("");
			// The keyboard is hidden through whichever view has focus; with no focused view there
			// is no window token and the step is skipped.
			View v = getCurrentFocus();
			if (v != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			progressDialog.dismiss();
		} else if (StringUtils.equals(tag, "kDeleteTwitterRequestTag")) {
			ToastUtils.showToast("删除成功");
			progressDialog.dismiss();
			// After a successful delete the screen closes, since the post it shows was removed.
			finish();
		}
	}

	@Override
	public final void onRefresh() {
		// A pull gesture repeats the maxId 0 load that onCreate makes.
		loadComments(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timeline);
		// Intent extras: the input flag moves focus to the comment box, the serialized post must
		// be present because addHeaderView dereferences it, and the notice id defaults to 0 when
		// absent.
		boolean input = getIntent().getBooleanExtra("INTENT_TAG_TIME_LINE_DETAIL_INPUT", false);
		controller = new CommentListController(this, (MmdAppTwitter) getIntent().getSerializableExtra(
				"INTENT_TAG_TIME_LINE_DETIAL"), getIntent().getIntExtra("INTENT_TAG_NOTICE_ID", 0));
		twitterController = new FavoriteController(this);
		context = this;
		setTitle(R.string.timeline_title);
		listView = (PullToRefreshListView) findViewById(R.id.comment_listview);
		// The header is built after the controller exists, because it reads the post and author
		// from it.
		listView.addHeaderView(addHeaderView(listView));
		commentInput = (EditText) findViewById(R.id.comment_input);
		FrameLayout bottomlayout = (FrameLayout) findViewById(R.id.timeline_detail_comment_input_layout);
		bottomlayout.setBackgroundResource(R.drawable.comment_top_bar);
		TextView send = (TextView) bottomlayout.findViewById(R.id.send_comment);
		send.setText(R.string.send_comment);
		send.setTextColor(ResourceUtils.getColor(R.color.green));
		send.setOnClickListener(new CommentSendListener(this));
		listView.setOnScrollListener(scrollListener);
		listView.setOnRefreshListener(this);
		progressDialog = DialogFactory.createProgressDialog(context);
		progressDialog.setOnCancelListener(new CommentCancelListener(this));
		// The first load starts before the adapter below is set; the adapter created afterwards
		// wraps the controller's comment list and replaces any adapter a callback made in between.
		loadComments(0);
		if (input) {
			commentInput.requestFocus();
		}
		adapter = new CommentListAdapter(context, controller.getComments(), 2, controller);
		listView.setAdapter(adapter);
	}

	/**
	 * Inflates the header without a parent and fills it from the controller's post and author; the
	 * author may be null, which leaves the name empty, but the post may not.
	 */
	private View addHeaderView(View view) {
		headerView = LayoutInflater.from(context).inflate(R.layout.activity_timeline_detail_header_item, null);
		if (headerView == null)
			return null;
		MmdAppMember user = controller.getMember();
		MmdAppTwitter twitter = controller.getTwitter();
		UserHeaderView header = (UserHeaderView) headerView.findViewById(R.id.timeline_detail_header_img);
		header.bind(this, user, 0);
		TextView userName = (TextView) headerView.findViewById(R.id.timeline_detail_user_account);
		userName.setText(user == null ? "" : user.getUserName());

		TextView m = (TextView) headerView.findViewById(R.id.timeline_detail_textview_content);
		if (StringUtils.isEmpty(twitter.getContent())) {
			m.setVisibility(View.GONE);
		} else {
			m.setText(twitter.getContent());
			m.setVisibility(View.VISIBLE);
		}

		// The hair tag is filled and shown only when a description exists; otherwise its layout
		// default visibility stands.
		if (!StringUtils.isEmpty(twitter.getHairDescription())) {
			TextView hairTag = (TextView) headerView.findViewById(R.id.timeline_detail_hair_tag_name);
			hairTag.setText(twitter.getHairDescription());
			hairTag.setVisibility(View.VISIBLE);
			hairTag.setBackgroundResource(R.drawable.more);
		}

		URLImageView postImg = (URLImageView) headerView.findViewById(R.id.postImage);
		postImg.setVisibility(View.VISIBLE);
		postImg.setLayoutParams(twitter.getImageLayoutParams());
		postImg.loadUrl(ImageUrlUtil.getImageUrl(twitter.getImageId(), 2), 2);
		postImg.setOnClickListener(new ImageClickListener(this));

		TextView createTime = (TextView) headerView.findViewById(R.id.timeline_detail_createtime);
		createTime.setVisibility(View.VISIBLE);
		createTime.setText(StringUtils.formatTime(twitter.getCreatetime()));

		// The delete control is always made visible, but it gets its text and click listener only
		// when the post's sender id equals the signed-in member's id.
		TextView delbtn = (TextView) headerView.findViewById(R.id.timeline_detail_del);
		delbtn.setVisibility(View.VISIBLE);
		if (twitter.getSenderId() == UserSession.getInstance().getMemberId()) {
			delbtn.setText(R.string.delete);
			delbtn.setOnClickListener(new DeleteClickListener(this));
		}

		// Same favorite coloring as updateFavoriteView, plus visibility and the click listener;
		// twitter here is the same post the controller returns.
		Button favoriteBtn = (Button) headerView.findViewById(R.id.button_comment);
		TextView favoriteCount = (TextView) headerView.findViewById(R.id.button_commentcount);
		favoriteCount.setVisibility(View.VISIBLE);
		favoriteCount.setText(String.valueOf(twitter.getFavoriteCount()));
		if (controller.getTwitter().getIsFavorite() == 1) {
			favoriteBtn.setBackgroundResource(R.drawable.favorite_red_sel);
			favoriteCount.setTextColor(ResourceUtils.getColor(R.color.favorite_red));
		} else {
			favoriteBtn.setBackgroundResource(R.drawable.favorite_gray_sel);
			favoriteCount.setTextColor(ResourceUtils.getColor(R.color.favorite_gray));
		}
		favoriteBtn.setVisibility(View.VISIBLE);
		favoriteBtn.setOnClickListener(new FavoriteClickListener2(this));
		return headerView;
	}

	@Override
	protected void onDestroy() {
		// Only the comment controller's requests are cancelled on destroy.
		super.onDestroy();
		controller.cancelRequests();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.getCount();
	}
}
