/*
 * Lists drafts for DraftsListActivity in the shared row layout from GenericListAdapter.row. Each
 * row shows the draft's text, its formatted client creation time and the image decoded from its
 * local path, with the avatar hidden and the name blank. The editing flag, flipped by
 * EditClickListener, decides whether a row's action removes the draft or posts it again, and the
 * activity is reloaded after either.
 */
package com.cyvirex.android.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.DraftBoxManager;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.ImagePathUtil;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.ToastUtils;
import com.cyvirex.android.views.URLImageView;

import java.util.List;

/**
 * Posts that failed to send: picture, text and time, with a button that sends again, or in edit
 * mode deletes the draft.
 */
class DraftsAdapter extends BaseAdapter {

	private final DraftsListActivity activity;
	private List<MmdAppTwitter> drafts;
	/**
	 * Each row's click handler reads this field at tap time rather than capturing it, so a flip
	 * changes what a tap does even before the rows are redrawn.
	 */
	boolean editing;

	DraftsAdapter(DraftsListActivity activity, DraftsListActivity context, List<MmdAppTwitter> drafts) {
		this.activity = activity;
		this.drafts = drafts;
	}

	/**
	 * Does not call notifyDataSetChanged, so the list shows the new drafts only once something
	 * else notifies it.
	 */
	void setData(List<MmdAppTwitter> drafts) {
		this.drafts = drafts;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return drafts == null ? 0 : drafts.size();
	}

	@Override
	public Object getItem(int position) {
		return drafts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = GenericListAdapter.row(activity, convertView, parent);
		final MmdAppTwitter draft = drafts.get(position);
		row.findViewById(R.id.row_avatar).setVisibility(View.GONE);
		GenericListAdapter.text(row, R.id.row_name, "");
		GenericListAdapter.text(row, R.id.row_content, draft.getContent());
		GenericListAdapter.text(row, R.id.row_time, StringUtils.formatTime(draft.getClientCreatetime()));
		URLImageView image = (URLImageView) row.findViewById(R.id.row_image);
		image.setVisibility(View.VISIBLE);
		image.setImageBitmap(android.graphics.BitmapFactory.decodeFile(ImagePathUtil.toPath(draft.getImageId())));
		TextView action = (TextView) row.findViewById(R.id.row_action);
		action.setVisibility(View.VISIBLE);
		action.setText(editing ? "删除" : "重新发送");
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editing) {
					DraftBoxManager.getInstance().remove(draft);
				} else {
					DraftBoxManager.getInstance().post(draft);
					ToastUtils.show("正在发布…");
				}
				PostResultReceiver.reload(activity);
			}
		});
		return row;
	}
}
