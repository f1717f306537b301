/*
 * Gives two separate ways to show an empty state. The Activity constructor binds the page's
 * no-data area, and setNotDataLayout shows it with one of two image and text pairs or hides it.
 * The list constructor adds a hidden, centered text to the list's FrameLayout and registers it as
 * the list's empty view, so the list shows or hides it depending on the adapter's content. An
 * instance made by the list constructor has no bound views.
 */
package com.cyvirex.android.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.android.R;

/**
 * 列表无数据时的提示：在列表所在的 FrameLayout 里放一个居中的文字，作为列表的 empty view，
 * 适配器为空时显示文字，有数据时显示列表。
 * 第三版页面用另一种：页面布局里的无数据区（ll_not_data_root 及其图、字、刷新提示），
 * 没有数据时显示"暂无数据"，网络出错时显示断网图和"点击刷新"。
 */
public class EmptyViewHelper {

	private View notDataLayout;
	private ImageView notDataImage;
	private TextView notDataText;
	private TextView notDataRefreshText;

	public EmptyViewHelper(Activity activity) {
		notDataLayout = activity.findViewById(R.id.ll_not_data_root);
		notDataImage = (ImageView) activity.findViewById(R.id.iv_not_data_img);
		notDataText = (TextView) activity.findViewById(R.id.tv_not_data_text);
		notDataRefreshText = (TextView) activity.findViewById(R.id.tv_not_data_refresh);
	}

	/**
	 * isVisibility：显示无数据区；notNetwork 为 true 时是"没有数据"，false 时是网络出错
	 */
	public void setNotDataLayout(boolean isVisibility, boolean notNetwork) {
		// Stays null on pages without the no-data area and for instances made by the list
		// constructor, so the call then does nothing.
		if (notDataLayout == null) {
			return;
		}
		if (!isVisibility) {
			notDataLayout.setVisibility(View.GONE);
			return;
		}
		notDataLayout.setVisibility(View.VISIBLE);
		// When true, the empty-task image is shown with no refresh hint. When false, the
		// broken-link image is shown with the refresh hint visible.
		if (notNetwork) {
			notDataImage.setBackgroundResource(R.drawable.miss_task_3x);
			notDataText.setText(R.string.not_data_member_discount);
			notDataRefreshText.setVisibility(View.GONE);
		} else {
			notDataImage.setBackgroundResource(R.drawable.broken_link);
			notDataText.setText(R.string.not_data_text);
			notDataRefreshText.setVisibility(View.VISIBLE);
			notDataRefreshText.setText(R.string.not_data_refresh);
		}
	}

	public EmptyViewHelper(AbsListView listView, String text, FrameLayout parent) {
		TextView emptyView = new TextView(parent.getContext());
		emptyView.setText(text);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setTextSize(15);
		emptyView.setTextColor(parent.getContext().getResources().getColor(R.color.tips_gray));
		// Starts hidden; once registered through setEmptyView, the list switches it on and off
		// with the adapter.
		emptyView.setVisibility(View.GONE);
		// Added to the list's FrameLayout and filling it, so the text sits over the list's area.
		parent.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		listView.setEmptyView(emptyView);
	}
}
