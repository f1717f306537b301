/*
 * Lists income rows from the given IncomeItem list, inflating income_item rows from the activity
 * and filling four texts for each; a null list shows as empty.
 */
package com.cyvirex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.entity.IncomeEntity.IncomeItem;
import com.cyvirex.android.utils.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的收入：one row per settled order with its number, date, the order price and the stylist's
 * share of it (price x settlement ratio).
 */
public class IncomeAdapter extends BaseAdapter {

	private Activity activity;
	private List<IncomeItem> items;

	public IncomeAdapter(Activity activity, List<IncomeItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused without a holder, and all four texts are set on every bind,
			// so nothing from an earlier row stays.
			convertView = activity.getLayoutInflater().inflate(R.layout.income_item, parent, false);
		}
		// createTime is read as milliseconds since the epoch and shown in the device's default
		// time zone; the share is price times settlementRatio cast to float, so a price of 100
		// with a ratio of 0.3 gives 30 before formatMoneyStr.
		IncomeItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_income_item_order)).setText("订单号 " + item.orderId);
		((TextView) convertView.findViewById(R.id.tv_income_item_time))
				.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.createTime)));
		((TextView) convertView.findViewById(R.id.tv_income_item_price))
				.setText("订单 ¥" + ResourceUtils.formatMoneyStr((float) item.price));
		((TextView) convertView.findViewById(R.id.tv_income_item_money))
				.setText("+" + ResourceUtils.formatMoneyStr((float) (item.price * item.settlementRatio)));
		return convertView;
	}
}
