/*
 * Lists barber search results from MMDBarber entries, each row showing a circular avatar, the
 * nickname and the citizenship text. getView reuses a recycled row whose tag is a ViewHolder or
 * inflates a new one, then binds the entry at the requested position. refreshAdapter swaps the
 * list reference and asks the host list to redraw.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.model.MMDBarber;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchListAdapter extends BaseAdapter {

	private Context mContext;
	private List<MMDBarber> barbers;
	private MMDOnMyItemClickListener pariseOnClickListener;

	public SearchListAdapter(Context mContext, List<MMDBarber> barbers) {
		this.mContext = mContext;
		this.barbers = barbers;
	}

	public int getCount() {
		// A null list is treated as zero rows, so nothing is drawn before results arrive.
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
		// A recycled view without a ViewHolder tag is ignored and a new row is inflated in its
		// place.
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_barber_item, parent, false);
			viewHolder = new ViewHolder();
			// These ids are looked up only inside the freshly inflated row, so the same id names
			// can appear in other row layouts without clashing.
			viewHolder.headImageView = (CircleImageView) convertView.findViewById(R.id.home_board_item_head);

			viewHolder.nicknameTextView = (TextView) convertView.findViewById(R.id.home_board_tv_nickname);
			viewHolder.locationTextView = (TextView) convertView.findViewById(R.id.home_board_tv_location);

			convertView.setTag(viewHolder);
		}

		// Position must be below the count the host last read; replacing the list without
		// refreshAdapter can make get throw.
		MMDBarber barber = barbers.get(position);
		ImageLoader.getInstance().displayImage(barber.getAvator(), viewHolder.headImageView,
				GlobalUtils.getHeadDisplayImageOptions());
		viewHolder.nicknameTextView.setText(barber.getNickname());
		viewHolder.locationTextView.setText(barber.getCitizenship());

		return convertView;
	}

	static class ViewHolder {
		CircleImageView headImageView;
		TextView nicknameTextView;
		TextView locationTextView;
	}
}
