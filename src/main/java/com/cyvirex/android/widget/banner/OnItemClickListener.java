package com.cyvirex.android.widget.banner;

/**
 * Told the position of the ConvenientBanner page that was tapped.
 */
public interface OnItemClickListener {
	void onItemClick(int position);
}
