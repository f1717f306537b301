/*
 * Binds each twitter to an inflated row_twitter layout: the sender looked up in the user session,
 * the time, text, picture, favorite count and comment count. Clicks go back by position. The
 * picture opens image detail over a copy of the whole list. The favorite and delete buttons call
 * the host activity, cast to TimeLineListActivity when mode is 0 and to TrendListActivity
 * otherwise, so the mode must match the host's class or the cast fails at click time.
 */
package com.cyvirex.android.activities;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.views.URLImageView;
import com.cyvirex.android.views.UserHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Timeline rows: sender, time, picture, text, likes and comments; the member's own twitters get a
 * delete button. Mode 0 reports like/delete to TimeLineListActivity, mode 1 to TrendListActivity.
 * The picture opens the list's pictures full screen.
 */
class TwitterListAdapter extends BaseAdapter {

	private final Activity activity;
	private final int mode;
	private List<MmdAppTwitter> twitters;

	TwitterListAdapter(Activity activity, List<MmdAppTwitter> twitters, int mode) {
		this.activity = activity;
		this.mode = mode;
		this.twitters = twitters;
	}

	void setData(List<MmdAppTwitter> twitters) {
		this.twitters = twitters;
	}

	/**
	 * setItems just forwards to setData, and neither one refreshes the list view.
	 */
	void setItems(List<MmdAppTwitter> twitters) {
		setData(twitters);
	}

	MmdAppTwitter getTwitter(int position) {
		return twitters.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return twitters == null ? 0 : twitters.size();
	}

	@Override
	public Object getItem(int position) {
		return getTwitter(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.row_twitter, parent, false);
		MmdAppTwitter twitter = getTwitter(position);
		// findMember may give null, in which case the avatar is bound with null and the name falls
		// back to empty text.
		MmdAppMember sender = UserSession.getInstance().findMember(twitter.getSenderId());
		((UserHeaderView) row.findViewById(R.id.row_avatar)).bind(activity, sender, 0);
		((TextView) row.findViewById(R.id.row_name)).setText(sender == null ? "" : sender.getUserName());
		((TextView) row.findViewById(R.id.row_time)).setText(StringUtils.formatTime(twitter.getCreatetime()));
		((TextView) row.findViewById(R.id.row_content)).setText(twitter.getContent());
		URLImageView image = (URLImageView) row.findViewById(R.id.row_image);
		// The picture is loaded on every bind and its visibility is never changed, so every row
		// shows one.
		image.loadUrl(ImageUrlUtil.getImageUrl(twitter.getImageId(), 2), 2);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is copied at click time, so the detail screen gets a snapshot that
				// later setData calls do not change; position is the starting index.
				ImageClickListener.openImageDetail(activity, 2, new ArrayList<MmdAppTwitter>(twitters), position);
			}
		});
		TextView favorite = (TextView) row.findViewById(R.id.row_favorite);
		favorite.setText(String.valueOf(twitter.getFavoriteCount()));
		// isFavorite 1 picks the red background, and any other value the gray one.
		favorite.setBackgroundResource(twitter.getIsFavorite() == 1 ? R.drawable.favorite_red_sel : R.drawable.favorite_gray_sel);
		favorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mode == 0) {
					((TimeLineListActivity) activity).toggleFavorite(position);
				} else {
					((TrendListActivity) activity).toggleFavorite(position);
				}
			}
		});
		((TextView) row.findViewById(R.id.row_comment_count)).setText(String.valueOf(twitter.getCommentCount()));
		TextView delete = (TextView) row.findViewById(R.id.row_delete);
		// Delete appears only when the sender id equals the session member id; otherwise it is
		// hidden, which also resets a recycled row.
		if (twitter.getSenderId() == UserSession.getInstance().getMemberId()) {
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mode == 0) {
						((TimeLineListActivity) activity).deleteTwitter(position);
					} else {
						((TrendListActivity) activity).confirmDelete(position);
					}
				}
			});
		} else {
			delete.setVisibility(View.GONE);
		}
		return row;
	}
}
