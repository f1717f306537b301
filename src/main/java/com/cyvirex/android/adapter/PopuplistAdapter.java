/*
 * Shows a list of strings as popup_item rows, caching each row's TextView in a ViewHolder tag; a
 * null list shows no rows.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;

import java.util.List;

/**
 * 弹出选择列表：one text row per choice. Callers use the row position as the chosen value, so
 * rows keep the list's order.
 */
public class PopuplistAdapter extends BaseAdapter {
	private Context mContext;

	private List<String> items;

	public PopuplistAdapter(Context context, List<String> items) {
		this.mContext = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, matching the callers' use of the position as the chosen
		// value.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A recycled view whose tag is not a ViewHolder is not reused but inflated anew, so the
		// cast in the else branch cannot fail.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.popup_item, parent, false);
			mHolder = new ViewHolder();
			mHolder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Text is set on every bind, overwriting whatever choice the recycled row showed before.
		mHolder.name.setText(items.get(position));
		return convertView;
	}

	static class ViewHolder {
		TextView name;
	}
}
