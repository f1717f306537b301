/*
 * Adapter for a ListView of MMDComment rows. Each bind loads the avatar through ImageLoader and
 * sets nickname and text. It turns the string star and ctime fields into ints through parseInt.
 * The list is held by reference; refreshAdapter swaps it and redraws.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MMDComment;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.StringUtils;
import com.cyvirex.android.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 网友评价列表：avatar, nickname, star rating, time and text of each comment.
 */
public class CommentListAdapter extends BaseAdapter {
	private Context mContext;

	private List<MMDComment> comments;

	public CommentListAdapter(Context context, List<MMDComment> comments) {
		this.mContext = context;
		this.comments = comments;
	}

	/**
	 * Keeps the given list reference and redraws. null shows an empty list.
	 */
	public void refreshAdapter(List<MMDComment> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the row methods are never asked for positions in it.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they shift whenever comments are inserted or the list is
		// replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A recycled row is reused only when its tag is this adapter's ViewHolder; otherwise a new
		// comment_item row is inflated and its five views are cached in a fresh holder.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_item, parent, false);
			mHolder = new ViewHolder();
			mHolder.head = (CircleImageView) convertView.findViewById(R.id.comment_cv_head);
			mHolder.nickname = (TextView) convertView.findViewById(R.id.comment_tv_nickname);
			mHolder.time = (TextView) convertView.findViewById(R.id.comment_tv_time);
			mHolder.comment = (TextView) convertView.findViewById(R.id.comment_tv_comment);
			mHolder.star = (RatingBar) convertView.findViewById(R.id.comment_rb_star);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		MMDComment item = comments.get(position);
		// The avatar is requested on every bind, so a reused row's image view moves on to the
		// current comment's avatar URL.
		ImageLoader.getInstance().displayImage(item.getAvator(), mHolder.head, GlobalUtils.getHeadDisplayImageOptions());
		mHolder.nickname.setText(item.getNickname());
		mHolder.comment.setText(item.getComment());
		// star and ctime come as numeric strings; a bad value shows 0 stars / no time
		mHolder.star.setRating(parseInt(item.getStar()));
		// Example: ctime "1500" parses to 1500 and goes to getTimeDescription; "0", "-5", "abc" or
		// null give 0 or less and leave the time blank.
		int ctime = parseInt(item.getCtime());
		mHolder.time.setText(ctime > 0 ? StringUtils.getTimeDescription(ctime) : "");
		return convertView;
	}

	/**
	 * Trims before parsing, so " 4 " gives 4. Null, empty text, decimals such as "4.5" and numbers
	 * beyond the int range all throw or short-circuit to 0.
	 */
	private static int parseInt(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Caches the five row views, so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		CircleImageView head;
		TextView nickname;
		TextView time;
		TextView comment;
		RatingBar star;
	}
}
