/*
 * Renders rows for a list of MMDBarber entries: avatar, nickname, citizenship text, star rating,
 * recommendation reason and a haircut price line. getView reuses a tagged recycled row or inflates
 * one, then binds the entry at that position. The reason and price lines are built as small HTML
 * fragments and passed through Html.fromHtml, so their labels or values appear in red.
 * refreshAdapter replaces the list and redraws.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MMDBarber;
import com.cyvirex.android.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotListDetailBarberListAdapter extends BaseAdapter {

	private Context mContext;
	private List<MMDBarber> barbers;

	public HotListDetailBarberListAdapter(Context mContext, List<MMDBarber> barbers) {
		this.mContext = mContext;
		this.barbers = barbers;
	}

	public int getCount() {
		// A null list is reported as zero rows.
		return barbers == null ? 0 : barbers.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public void refreshAdapter(List<MMDBarber> barbers) {
		this.barbers = barbers;
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotlistdetail_item_barber, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.headImageView = (ImageView) convertView.findViewById(R.id.home_board_item_head);

			viewHolder.nicknameTextView = (TextView) convertView.findViewById(R.id.home_board_tv_nickname);
			viewHolder.locationTextView = (TextView) convertView.findViewById(R.id.home_board_tv_location);
			viewHolder.priceTextView = (TextView) convertView.findViewById(R.id.home_board_tv_price);
			viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.deatil_item_barber_Tv_content);
			viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);

			convertView.setTag(viewHolder);
		}

		MMDBarber barber = barbers.get(position);
		ImageLoader.getInstance().displayImage(barber.getAvator(), viewHolder.headImageView,
				GlobalUtils.getHeadDisplayImageOptions());
		viewHolder.nicknameTextView.setText(barber.getNickname());
		viewHolder.locationTextView.setText(barber.getCitizenship());
		// getStar must hold a decimal integer; Integer.parseInt throws NumberFormatException on
		// null, empty or non-numeric text. For example, "4" gives a rating of 4.0.
		viewHolder.ratingBar.setRating(Integer.parseInt(barber.getStar()));
		// In Java string concatenation a null reason appears as the text "null" after the red
		// label.
		viewHolder.contentTextView.setText(Html.fromHtml("<font color=\"red\">推荐理由：</font>" + barber.getReason()));
		// The price line has three cases. A null price shows the red placeholder. A parsed value
		// of zero or less also shows it, so "0" and "-5" both do. A positive value such as "30"
		// shows as a red ￥30.
		if (barber.getXijianchui_price() == null) {
			viewHolder.priceTextView.setText(Html.fromHtml("剪发：<font color=\"red\">无</font>"));
		} else {
			// The parse happens only after the null check, because parseInt(null) would throw.
			// Non-numeric text still throws here.
			if (Integer.parseInt(barber.getXijianchui_price()) <= 0) {
				viewHolder.priceTextView.setText(Html.fromHtml("剪发：<font color=\"red\">无</font>"));
			} else {
				viewHolder.priceTextView.setText(Html.fromHtml("剪发：<font color=\"red\">￥" + barber.getXijianchui_price()
						+ "</font>"));
			}
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView headImageView;
		TextView nicknameTextView;
		TextView locationTextView;
		TextView priceTextView;
		TextView contentTextView;
		RatingBar ratingBar;
	}
}
