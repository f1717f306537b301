package com.cyvirex.android.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvirex.android.R;

/**
 * The score stars of an evaluation, one per level 1-4 (MmdAppTwitterComment's levels): a tap
 * sets the score to that star, and the stars up to the score are lit.
 */
class ImageGridAdapter<T> extends BaseAdapter {

	private final Context context;
	int score = 4;

	ImageGridAdapter(EvaluateDetailActivity activity, Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return Integer.valueOf(position + 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView star = convertView != null ? (ImageView) convertView : new ImageView(context);
		star.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48));
		star.setImageResource(position < score ? R.drawable.star_bg : R.drawable.dot_gray);
		star.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				score = position + 1;
				notifyDataSetChanged();
			}
		});
		return star;
	}
}
