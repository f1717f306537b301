/*
 * Adapts a replaceable list of members to rows of a shared row layout. Recycled row views are
 * reused, and each row is filled with an image loaded from the avatar id plus three texts.
 */
package com.cyvirex.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.ImageUrlUtil;

import java.util.List;

/**
 * Rows of a BarberInformationListView: avatar, name, salon and signature of each member.
 */
class BarberAdapter extends BaseAdapter {

	private final Context context;
	private List<MmdAppMember> data;

	BarberAdapter(BarberInformationListView listView, Context context, List<MmdAppMember> data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged for the view to redraw.
	 */
	void setData(List<MmdAppMember> data) {
		this.data = data;
	}

	MmdAppMember getMember(int position) {
		// getCount returns 0 for a null list, so with a null list the view requests no row and
		// this is not reached.
		return data.get(position);
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return getMember(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids do not follow a member when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.row_member_item, parent, false);
		MmdAppMember member = getMember(position);
		((URLImageView) row.findViewById(R.id.row_avatar)).loadUrl(
				ImageUrlUtil.getImageUrl(member.getAvatarId(), 3), 5);
		((TextView) row.findViewById(R.id.row_title)).setText(member.getUserName());
		((TextView) row.findViewById(R.id.row_subtitle)).setText(member.getSalonName());
		((TextView) row.findViewById(R.id.row_detail)).setText(member.getSignText());
		return row;
	}
}
