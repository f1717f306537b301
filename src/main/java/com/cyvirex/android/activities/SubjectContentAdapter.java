/*
 * List adapter that shows each content part of a subject in the shared generic row layout. It
 * hides the avatar and blanks the name and time, so only the text and an optional picture remain.
 * setData swaps the list without notifying the view.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MmdAppDiySubjectContent;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.views.URLImageView;

import java.util.List;

/** The parts of a subject: each a picture and/or a paragraph. */
class SubjectContentAdapter extends BaseAdapter {

	private final Context context;
	private List<MmdAppDiySubjectContent> contents;

	SubjectContentAdapter(DIYSubjectDetailActivity activity, Context context, List<MmdAppDiySubjectContent> contents) {
		this.context = context;
		this.contents = contents;
	}

	void setData(List<MmdAppDiySubjectContent> contents) {
		this.contents = contents;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can exist before the content loads.
		return contents == null ? 0 : contents.size();
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = GenericListAdapter.row(context, convertView, parent);
		MmdAppDiySubjectContent content = contents.get(position);
		// Rows are recycled, so every field is set on each bind, and name and time are cleared
		// explicitly rather than left over from an earlier use.
		row.findViewById(R.id.row_avatar).setVisibility(View.GONE);
		GenericListAdapter.text(row, R.id.row_name, "");
		GenericListAdapter.text(row, R.id.row_time, "");
		GenericListAdapter.text(row, R.id.row_content, content.getContent());
		URLImageView image = (URLImageView) row.findViewById(R.id.row_image);
		// A missing image id hides the picture; otherwise the view is made visible again, which a
		// recycled hidden row needs, and loads the URL ImageUrlUtil builds for the id with
		// argument 2.
		if (StringUtils.isEmpty(content.getImageId())) {
			image.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
			image.loadUrl(ImageUrlUtil.getImageUrl(content.getImageId(), 2), 2);
		}
		return row;
	}
}
