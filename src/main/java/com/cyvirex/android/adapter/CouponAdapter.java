/*
 * Serves one of two lists, chosen by constructor. With issued, rows are a stylist's CouponEntity
 * items with a delete button that calls the listener. With coupons, rows are CouponInfoEntity
 * items, and the used or unused state shows only when couponIndex is 1. getCount, getItem and
 * getView all test issued first, so it wins when set.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.entity.CouponEntity;
import com.cyvirex.android.entity.CouponInfoEntity;

import java.util.ArrayList;

/**
 * 优惠券列表：either the coupons a stylist issued (CouponEntity, each with a delete button that
 * asks the listener) or a customer's coupons (CouponInfoEntity). Each row shows the amount, name,
 * the projects it applies to and the expiry; in "my coupons" (coupon index 1) also whether it was
 * used.
 */
public class CouponAdapter extends BaseAdapter {

	/**
	 * Implemented by the screen that owns the issued list; it receives the couponId of the row
	 * whose delete button was tapped.
	 */
	public interface CouponAdapterListener {
		void deleteCoupon(long couponId);
	}

	private Context context;
	private ArrayList<CouponEntity> issued;
	private ArrayList<CouponInfoEntity> coupons;
	private CouponAdapterListener listener;
	/**
	 * Starts at 0, which keeps the state text hidden in customer mode until setCouponIndex(1) is
	 * called.
	 */
	private int couponIndex;

	public CouponAdapter(Context context, ArrayList<CouponEntity> issued, CouponAdapterListener listener) {
		this.context = context;
		this.issued = issued;
		this.listener = listener;
	}

	public CouponAdapter(Context context, ArrayList<CouponInfoEntity> coupons) {
		this.context = context;
		this.coupons = coupons;
	}

	/** 1 shows each coupon's use state ("my coupons"). */
	public void setCouponIndex(int couponIndex) {
		this.couponIndex = couponIndex;
	}

	@Override
	public int getCount() {
		// A non-null issued list decides the count even when coupons is set too; only without it
		// does a null coupons list give zero rows.
		if (issued != null) {
			return issued.size();
		}
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return issued != null ? issued.get(position) : coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Maps applyProject "1" to wash, cut and blow-dry only and "2" to other projects only; any
	 * other value, null included, reads as valid for all projects.
	 */
	private static String scope(String applyProject) {
		if ("1".equals(applyProject)) {
			return "限洗剪吹";
		}
		if ("2".equals(applyProject)) {
			return "限其他项目";
		}
		return "全部项目可用";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No view holder is kept, so all six views are looked up on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.coupon_item, parent, false);
		}
		TextView money = (TextView) convertView.findViewById(R.id.tv_coupon_item_money);
		TextView name = (TextView) convertView.findViewById(R.id.tv_coupon_item_name);
		TextView scope = (TextView) convertView.findViewById(R.id.tv_coupon_item_scope);
		TextView time = (TextView) convertView.findViewById(R.id.tv_coupon_item_time);
		TextView state = (TextView) convertView.findViewById(R.id.tv_coupon_item_state);
		TextView delete = (TextView) convertView.findViewById(R.id.tv_coupon_item_delete);
		if (issued != null) {
			final CouponEntity coupon = issued.get(position);
			money.setText("¥" + coupon.money);
			name.setText(coupon.name);
			// Any isDisplay value other than 1 adds the not-public note after the scope text.
			scope.setText(scope(coupon.applyProject) + (coupon.isDisplay == 1 ? "" : "（不公开）"));
			time.setText("有效期至 " + coupon.endTime);
			// In issued mode the state line shows the total number of coupons and keeps its layout
			// visibility.
			state.setText("共 " + coupon.amount + " 张");
			delete.setVisibility(View.VISIBLE);
			// A new listener is attached on each bind and captures the row's coupon, so a tap
			// deletes the coupon shown at that moment even in a reused row.
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.deleteCoupon(coupon.couponId);
				}
			});
		} else {
			CouponInfoEntity coupon = coupons.get(position);
			money.setText("¥" + coupon.money);
			name.setText(coupon.name);
			scope.setText(scope(coupon.applyProject));
			time.setText("有效期至 " + coupon.endTime);
			// Only ucState 1 counts as used; every other value shows unused.
			state.setText(coupon.ucState == 1 ? "已使用" : "未使用");
			state.setVisibility(couponIndex == 1 ? View.VISIBLE : View.GONE);
			// Customer rows always hide the delete button.
			delete.setVisibility(View.GONE);
		}
		return convertView;
	}
}
