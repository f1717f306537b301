/*
 * Binds a member list to rows built by GenericListAdapter: the shared member part, then signature,
 * city and a third label. setData only swaps the list, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.cyvirex.android.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MmdAppMember;

import java.util.ArrayList;

/** Fans (type 2) or followed members (type 1): avatar, name, city and signature. */
class MemberListAdapter extends BaseAdapter {

	private final MemberListActivity activity;
	private final int followType;
	private ArrayList<MmdAppMember> members;

	MemberListAdapter(MemberListActivity activity, ArrayList<MmdAppMember> members, int followType) {
		this.activity = activity;
		this.members = members;
		this.followType = followType;
	}

	void setData(ArrayList<MmdAppMember> members) {
		this.members = members;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = GenericListAdapter.row(activity, convertView, parent);
		MmdAppMember member = members.get(position);
		GenericListAdapter.bindMember(activity, row, member);
		GenericListAdapter.text(row, R.id.row_content, member.getSignText());
		GenericListAdapter.text(row, R.id.row_time, member.getCityDescription());
		// Only in the fans list (type 2) with isFollow 1 does the label read mutual follow; every
		// other row sets an empty string rather than skipping, so a reused row keeps no old label.
		GenericListAdapter.text(row, R.id.row_extra, followType == 2 && member.getIsFollow() == 1 ? "互相关注" : "");
		return row;
	}
}
