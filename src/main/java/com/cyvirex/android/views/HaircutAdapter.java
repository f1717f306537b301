/*
 * Binds a list of schedules to list rows. Each row is a recycled or newly inflated member-row
 * layout; the schedule's barber is looked up in the user session, and the row gets the barber's
 * avatar and name, the schedule text for this list's service item and a price text. setData only
 * swaps the list reference and does not notify the list.
 */
package com.cyvirex.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppSchedule;
import com.cyvirex.android.util.ImageUrlUtil;

import java.util.List;

/**
 * Rows of a HaircutInformationListView: each schedule's barber, salon, the service of this list's
 * tab (1 cut, 2 perm, 3 dye, 4 care) and its normal price.
 */
class HaircutAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Service item number, passed unchanged to both the subtitle and the price description call of
	 * every row.
	 */
	private final int scheduleItem;
	private List<MmdAppSchedule> data;

	HaircutAdapter(HaircutInformationListView listView, Context context, List<MmdAppSchedule> data, int scheduleItem) {
		// The list is kept by reference, not copied.
		this.context = context;
		this.data = data;
		this.scheduleItem = scheduleItem;
	}

	void setData(List<MmdAppSchedule> data) {
		this.data = data;
	}

	MmdAppSchedule getItemAt(int position) {
		return data.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can exist before any data arrives.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; every field below is set again on each bind, so no old
		// values stay on a reused row.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.row_member_item, parent, false);
		MmdAppSchedule schedule = getItemAt(position);
		// A barber missing from the session leaves the name blank and passes a null avatar id to
		// the URL builder.
		MmdAppMember barber = UserSession.getInstance().getMember(schedule.getBarberId());
		((URLImageView) row.findViewById(R.id.row_avatar)).loadUrl(
				ImageUrlUtil.getImageUrl(barber == null ? null : barber.getAvatarId(), 3), 5);
		((TextView) row.findViewById(R.id.row_title)).setText(barber == null ? "" : barber.getUserName());
		((TextView) row.findViewById(R.id.row_subtitle)).setText(schedule.getScheduleDescription(scheduleItem));
		((TextView) row.findViewById(R.id.row_detail)).setText(schedule.getPriceDescription(2, scheduleItem));
		return row;
	}
}
