/*
 * Adapts a replaceable list of DIY subjects to rows of the same row layout the member list uses.
 * The image comes from the cover id, and the texts from the name, channel and formatted creation
 * time.
 */
package com.cyvirex.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MmdAppDiySubject;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.util.StringUtils;

import java.util.List;

/**
 * Rows of a DIYSubjectListView: cover, name, channel and time of each subject.
 */
class DiySubjectAdapter extends BaseAdapter {

	private final Context context;
	private List<MmdAppDiySubject> data;

	DiySubjectAdapter(DIYSubjectListView listView, Context context, List<MmdAppDiySubject> data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * Replaces the list without notifying; call notifyDataSetChanged afterwards.
	 */
	void setData(List<MmdAppDiySubject> data) {
		this.data = data;
	}

	MmdAppDiySubject getSubject(int position) {
		return data.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested and getSubject is not reached.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return getSubject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every field is set below, so no text from its earlier
		// subject stays visible.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.row_member_item, parent, false);
		// A subject without a channel shows an empty subtitle instead of failing.
		MmdAppDiySubject subject = getSubject(position);
		((URLImageView) row.findViewById(R.id.row_avatar)).loadUrl(
				ImageUrlUtil.getImageUrl(subject.getCoverImageId(), 3), 6);
		((TextView) row.findViewById(R.id.row_title)).setText(subject.getSubjectName());
		((TextView) row.findViewById(R.id.row_subtitle)).setText(
				subject.getChannel() == null ? "" : subject.getChannel().getChannelName());
		((TextView) row.findViewById(R.id.row_detail)).setText(StringUtils.formatTime(subject.getCreateTime()));
		return row;
	}
}
