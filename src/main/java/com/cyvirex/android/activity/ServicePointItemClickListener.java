/*
 * Finds the tapped store by the position captured when the listener was made. It reads the store
 * from the activity's servicePointEntity rather than from the adapter.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.view.View;

import com.cyvirex.android.entity.HairdoServicePointEntity.ServicePointItem;

/**
 * 选择服务店：把点中的门店以 extra "result" 交回下单页（结果码 1）并关闭。
 */
class ServicePointItemClickListener implements View.OnClickListener {
	private final HairdoServicePointActivity.ServicePointAdapter adapter;
	private final int position;

	ServicePointItemClickListener(HairdoServicePointActivity.ServicePointAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The view's context must be the HairdoServicePointActivity, or this cast fails.
		HairdoServicePointActivity activity = (HairdoServicePointActivity) v.getContext();
		ServicePointItem item = activity.servicePointEntity.result.get(position);
		Intent data = new Intent();
		data.putExtra("result", item);
		// Uses result code 1, not RESULT_OK, so the caller has to check for 1.
		activity.setResult(1, data);
		activity.finish();
	}
}
