/*
 * Binds reservation time slots to rows. Each row shows the slot's hour, either plain or as the
 * schedule's formatted hours text, plus an open or taken label coloured to match. isEnabled ties
 * the list's click handling to the same reserved flag.
 */
package com.cyvirex.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.controller.ReserveTimeSlot;
import com.cyvirex.android.util.ResourceUtils;

import java.util.List;

/**
 * Rows of a ReserveTimeListView: the hour, the day's schedule text for it and "已约满" for a taken
 * hour (taken hours cannot be picked).
 */
class TimeSlotAdapter extends BaseAdapter {

	private final Context context;
	private final List<ReserveTimeSlot> slots;

	TimeSlotAdapter(ReserveTimeListView listView, Context context, List<ReserveTimeSlot> slots) {
		this.context = context;
		this.slots = slots;
	}

	ReserveTimeSlot getSlot(int position) {
		return slots.get(position);
	}

	@Override
	public int getCount() {
		// A null slot list counts as zero rows; the other methods expect a valid position.
		return slots == null ? 0 : slots.size();
	}

	@Override
	public Object getItem(int position) {
		return getSlot(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// The list asks this for each position, so reserved rows take no clicks.
		return !getSlot(position).isReserved();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.row_time_slot, parent, false);
		ReserveTimeSlot slot = getSlot(position);
		TextView time = (TextView) row.findViewById(R.id.row_title);
		// Without a schedule, the hour is zero-padded to two digits; hour 9 gives "09:00".
		time.setText(slot.getSchedule() == null ? String.format("%02d:00", slot.getHour())
				: slot.getSchedule().getHoursSpannableString(slot.getHour()));
		TextView state = (TextView) row.findViewById(R.id.row_detail);
		state.setText(slot.isReserved() ? "已约满" : "可预约");
		// Reserved slots get the normal text colour and open ones the main site colour. The colour
		// is set on every bind, so a reused row never keeps the previous one.
		state.setTextColor(ResourceUtils.getColor(slot.isReserved() ? R.color.site_text_normal : R.color.site_main));
		return row;
	}
}
