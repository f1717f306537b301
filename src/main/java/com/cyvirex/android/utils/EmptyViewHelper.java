package com.cyvirex.android.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvirex.android.R;

/**
 * 列表无数据时的提示：在列表所在的 FrameLayout 里放一个居中的文字，作为列表的 empty view，
 * 适配器为空时显示文字，有数据时显示列表。
 */
public class EmptyViewHelper {

	public EmptyViewHelper(AbsListView listView, String text, FrameLayout parent) {
		TextView emptyView = new TextView(parent.getContext());
		emptyView.setText(text);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setTextSize(15);
		emptyView.setTextColor(parent.getContext().getResources().getColor(R.color.tips_gray));
		emptyView.setVisibility(View.GONE);
		parent.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		listView.setEmptyView(emptyView);
	}
}
