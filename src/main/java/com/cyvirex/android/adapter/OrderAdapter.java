/*
 * Binds order rows for either side of an order. userType picks whose name is shown, the wording of
 * state 2, and whether the row offers an action at all, since only userType 1 gets one. The pay
 * action copies the order into the shared HairdoIndentHolder before starting MenuOrderPayActivity.
 * The review action starts EvaluationActivity for a result through the list's activity. Unknown
 * states show an empty state text.
 */
package com.cyvirex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.activity.EvaluationActivity;
import com.cyvirex.android.activity.MenuOrderPayActivity;
import com.cyvirex.android.entity.HairdoIndentHolder;
import com.cyvirex.android.entity.HairdoIndentResult;
import com.cyvirex.android.entity.OrderEntity;
import com.cyvirex.android.utils.ImageUtils;
import com.cyvirex.android.utils.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 我的订单：one row per order with the other party's head and name, the project, store, service
 * time, price and state. A customer pays an unpaid order (state 1) from its row and reviews a
 * finished one (state 3, not yet reviewed); the review screen answers the list's activity under
 * 102.
 */
public class OrderAdapter extends BaseAdapter {

	public interface SouldRefreshDataCallBack {
		void isRefreshOrder(boolean shouldRefresh);
	}

	private Context context;
	private ArrayList<OrderEntity> orders;
	/**
	 * 2 is the side shown the order's userName and 已接单 for state 2; 1 is the only side given the
	 * pay and review buttons.
	 */
	private int userType;
	/** Kept for row actions that change an order on the server; pay and review do not. */
	private SouldRefreshDataCallBack refreshCallBack;

	public OrderAdapter(Context context, ArrayList<OrderEntity> orders, int userType) {
		this.context = context;
		this.orders = orders;
		this.userType = userType;
	}

	public void setShouldRefreshDataCallBack(SouldRefreshDataCallBack callBack) {
		this.refreshCallBack = callBack;
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The state's name as each side's order tabs call it. */
	private String stateText(int state) {
		switch (state) {
		case 1:
			return "待付款";
		case 2:
			return userType == 2 ? "已接单" : "已付款";
		case 3:
			return "已完成";
		case 4:
			return "已收款";
		case 5:
			return "已取消";
		default:
			return "";
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_item, parent, false);
		}
		// The listeners below capture this order; a recycled row gets new listeners only when one
		// of the two action branches runs again.
		final OrderEntity order = orders.get(position);
		ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(order.logo),
				(ImageView) convertView.findViewById(R.id.iv_order_item_head));
		((TextView) convertView.findViewById(R.id.tv_order_item_name))
				.setText(userType == 2 ? order.userName : order.hairdoName);
		((TextView) convertView.findViewById(R.id.tv_order_item_state)).setText(stateText(order.state));
		((TextView) convertView.findViewById(R.id.tv_order_item_project)).setText(order.projectName);
		((TextView) convertView.findViewById(R.id.tv_order_item_shop)).setText(order.shopName);
		((TextView) convertView.findViewById(R.id.tv_order_item_time))
				.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(order.dutyTime)));
		((TextView) convertView.findViewById(R.id.tv_order_item_price))
				.setText("￥ " + ResourceUtils.formatMoneyStr(order.price));
		// Hidden first because a recycled row keeps the previous order's button and listener; only
		// the two branches below show it again, so any other state or side has no action.
		TextView action = (TextView) convertView.findViewById(R.id.tv_order_item_action);
		action.setVisibility(View.GONE);
		if (userType == 1 && order.state == 1) {
			action.setVisibility(View.VISIBLE);
			action.setText("去付款");
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pay(order);
				}
			});
		} else if (userType == 1 && order.state == 3 && order.evaluated == 0) {
			action.setVisibility(View.VISIBLE);
			action.setText("去评价");
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The context must be an Activity, since the request goes through
					// startActivityForResult and the result reaches that activity's
					// onActivityResult.
					Intent intent = new Intent(context, EvaluationActivity.class);
					// targetId goes as a String here, and price as formatMoneyStr's text rather
					// than the number.
					intent.putExtra("targetId", String.valueOf(order.targetId));
					intent.putExtra("orderId", order.orderId);
					intent.putExtra("price", ResourceUtils.formatMoneyStr(order.price));
					((Activity) context).startActivityForResult(intent, 102);
				}
			});
		}
		return convertView;
	}

	/**
	 * Hands the unpaid order to the pay screen through HairdoIndentHolder, as one project at the
	 * order's price.
	 */
	private void pay(OrderEntity order) {
		HairdoIndentResult indent = new HairdoIndentResult();
		indent.orderId = order.orderId;
		indent.price = order.price;
		indent.payType = order.payType;
		indent.targetId = order.targetId;
		indent.userName = order.userName;
		indent.hairdoName = order.hairdoName;
		indent.phone = order.phone;
		indent.dutyTime = order.dutyTime;
		// Only the project name and price are known from the order row, so the order's project
		// becomes a single IndentProject.
		HairdoIndentResult.IndentProject project = new HairdoIndentResult.IndentProject();
		project.projectName = order.projectName;
		// With one project whose discountPrice is the order's price, the project and the indent
		// agree: an order of 88 yields one project at 88.
		project.discountPrice = order.price;
		indent.projects = new ArrayList<HairdoIndentResult.IndentProject>();
		indent.projects.add(project);
		// Set before startActivity, since the pay screen gets no extras and the order reaches it
		// only through this holder.
		HairdoIndentHolder.setHairdoIndentResultEntity(indent);
		context.startActivity(new Intent(context, MenuOrderPayActivity.class));
	}
}
