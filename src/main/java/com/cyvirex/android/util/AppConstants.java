package com.cyvirex.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.cyvirex.android.model.MMDCityinfo;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.utils.CityManage;

import java.util.List;

/**
 * Holder of the city picker of the activities/ family.
 */
public class AppConstants {

	/**
	 * Picks province, city and area (from res/raw/regions.txt through utils.CityManage) in three
	 * list dialogs, writes them into the member it was given and tells the listener.
	 */
	public static class CityPicker {

		public interface OnCityPickedListener {
			void onCityPicked(MmdAppMember member);
		}

		private final Activity activity;
		private final MmdAppMember member;
		private OnCityPickedListener listener;
		private Dialog dialog;

		public CityPicker(Activity activity, MmdAppMember member) {
			this.activity = activity;
			this.member = member;
			new CityManage(activity);
		}

		public void setOnCityPickedListener(OnCityPickedListener listener) {
			this.listener = listener;
		}

		public void show() {
			showList("选择省份", CityManage.getProvince_list(), 0);
		}

		/** level 0 province, 1 city, 2 area. */
		private void showList(String title, final List<MMDCityinfo> items, final int level) {
			if (items == null || items.isEmpty()) {
				picked();
				return;
			}
			String[] names = new String[items.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = items.get(i).getCity_name();
			}
			dialog = new AlertDialog.Builder(activity).setTitle(title)
					.setItems(names, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							MMDCityinfo item = items.get(which);
							int id = Integer.parseInt(item.getId());
							if (level == 0) {
								member.setProvinceId(id);
								showList("选择城市", CityManage.getCity_map().get(item.getId()), 1);
							} else if (level == 1) {
								member.setCityId(id);
								member.setCityName(item.getCity_name());
								member.setAreaId(0);
								showList("选择区县", CityManage.getCouny_map().get(item.getId()), 2);
							} else {
								member.setAreaId(id);
								picked();
							}
						}
					}).show();
		}

		private void picked() {
			if (listener != null) {
				listener.onCityPicked(member);
			}
		}

		/** Closes a list still open (the screen is going away). */
		public void release() {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
