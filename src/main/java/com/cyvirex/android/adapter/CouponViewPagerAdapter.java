/*
 * Supplies fragment pages and tab titles to a ViewPager from two lists that callers attach after
 * construction through setData and setTitles. Both lists are read by the same position, so each
 * title must sit at the same index as its fragment.
 */
package com.cyvirex.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CouponViewPagerAdapter extends FragmentPagerAdapter {
	
	ArrayList<Fragment>fragments;
	ArrayList<String>titles;
	
	public CouponViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager shows nothing until setData has been
		// called.
		return fragments == null?0: fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments == null?null : fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles == null?null:titles.get(position);
	}
	
	public void setData(ArrayList<Fragment>fragments){
		this.fragments = fragments;
	}
	
	
	public void setTitles(ArrayList<String>titles){
		this.titles = titles;
	}

}
