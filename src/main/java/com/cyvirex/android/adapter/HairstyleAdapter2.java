/*
 * Adapter for a plain ListView of stylist search results that reuses HairstyleAdapter.CardHolder
 * for layout and binding. A search row therefore looks the same as a ranking card.
 */
package com.cyvirex.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvirex.android.R;
import com.cyvirex.android.entity.ProductListResult.HairstyleItem;

import java.util.ArrayList;

/**
 * 搜索结果列表：the ranking's stylist card, one per found stylist, in a plain ListView.
 */
public class HairstyleAdapter2 extends BaseAdapter {

	private Activity activity;
	private ArrayList<HairstyleItem> items;

	/**
	 * Starts with no list, so getCount is 0 until setHomeRankingHairstyList supplies one.
	 */
	public HairstyleAdapter2(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the reference only; the caller must call notifyDataSetChanged for the list view to
	 * redraw.
	 */
	public void setHomeRankingHairstyList(ArrayList<HairstyleItem> items) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HairstyleAdapter.CardHolder holder;
		// Only null is checked before reusing; a non-null convertView is assumed to be a row this
		// adapter inflated, carrying a CardHolder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.ranking_stylist_item, parent, false);
			holder = new HairstyleAdapter.CardHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HairstyleAdapter.CardHolder) convertView.getTag();
		}
		// bind rewrites every card field, so a recycled row shows only the current stylist.
		holder.bind(items.get(position));
		return convertView;
	}
}
