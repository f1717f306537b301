/*
 * Adapter for star stylists. Each row is built from the generic row layout, and the talent's
 * member is looked up in the user session for the avatar, city and title. The first work in the
 * talent's twitter list supplies the row picture. Follow taps go back to the activity by position,
 * and a row tap opens the member detail page when the member is known.
 */
package com.cyvirex.android.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppTalent;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.util.NetworkUtils;
import com.cyvirex.android.views.URLImageView;

import java.util.List;

/**
 * Star stylists: avatar, name, city, their latest work and a follow button. A tap on the row opens
 * the stylist's page.
 */
class TalentAdapter extends BaseAdapter {

	private final TalentListActivity activity;
	private List<MmdAppTalent> talents;

	TalentAdapter(TalentListActivity activity, TalentListActivity context, List<MmdAppTalent> talents) {
		this.activity = activity;
		this.talents = talents;
	}

	void setData(List<MmdAppTalent> talents) {
		this.talents = talents;
	}

	MmdAppTalent getTalent(int position) {
		return talents.get(position);
	}

	@Override
	public int getCount() {
		return talents == null ? 0 : talents.size();
	}

	@Override
	public Object getItem(int position) {
		return getTalent(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = GenericListAdapter.row(activity, convertView, parent);
		MmdAppTalent talent = getTalent(position);
		// The member may not be in the session, and each use below then falls back to empty text,
		// the not-followed label, or a tap that does nothing.
		final MmdAppMember member = UserSession.getInstance().getMember(talent.getMemberId());
		GenericListAdapter.bindMember(activity, row, member);
		GenericListAdapter.text(row, R.id.row_time, member == null ? "" : member.getCityDescription());
		GenericListAdapter.text(row, R.id.row_content, member == null ? "" : member.getTitle());
		URLImageView image = (URLImageView) row.findViewById(R.id.row_image);
		// Only the first twitter is shown; a null or empty list hides the picture view, which
		// resets a recycled row that showed one before.
		if (talent.getTwitterList() != null && talent.getTwitterList().size() > 0) {
			image.setVisibility(View.VISIBLE);
			image.loadUrl(ImageUrlUtil.getImageUrl(talent.getTwitterList().get(0).getImageId(), 1), 2);
		} else {
			image.setVisibility(View.GONE);
		}
		TextView follow = (TextView) row.findViewById(R.id.row_action);
		follow.setVisibility(View.VISIBLE);
		// isFollow 1 selects the followed label, while any other value or a missing member shows
		// the follow label.
		follow.setText(activity.getString(member != null && member.getIsFollow() == 1 ? R.string.stylist_attentioned : R.string.stylist_attention));
		follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured as final, so each row's button reports its own index to
				// followMember.
				activity.followMember(position);
			}
		});
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The member captured at bind time is the one opened, and a null member makes the
				// tap do nothing.
				if (member != null) {
					NetworkUtils.openMemberDetail(activity, member, 0);
				}
			}
		});
		return row;
	}
}
