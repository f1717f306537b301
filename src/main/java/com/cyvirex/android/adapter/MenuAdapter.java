/*
 * Fills the slide menu's rows from NavigationEntity items whose icon and text are resource ids.
 * Only the row whose text id is the private-letter string asks AccountManager for a count, and its
 * badge shows only when that count is above zero.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.AccountManager;
import com.cyvirex.android.entity.NavigationEntity;

import java.util.ArrayList;

/**
 * 侧滑菜单：one row per menu item with its icon and text; the private-letter row also shows the
 * number of unread letters when there are any (refreshed with notifyDataSetChanged).
 */
public class MenuAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NavigationEntity> entities;

	public MenuAdapter(Context context, ArrayList<NavigationEntity> entities) {
		this.context = context;
		this.entities = entities;
	}

	@Override
	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.menu_navigation_item, parent, false);
		}
		NavigationEntity entity = entities.get(position);
		((ImageView) convertView.findViewById(R.id.iv_menu_item_icon)).setImageResource(entity.menuIcon);
		((TextView) convertView.findViewById(R.id.tv_menu_item_text)).setText(entity.menuText);
		TextView count = (TextView) convertView.findViewById(R.id.tv_menu_item_count);
		// The count is read fresh on each bind, so notifyDataSetChanged is enough to update the
		// badge; every other row gets 0.
		int unread = entity.menuText == R.string.navigation_items_private_letter ? AccountManager.loadConversationList() : 0;
		// Both text and visibility are set on every bind because rows are recycled: a reused
		// private-letter row would otherwise carry its badge onto another item.
		count.setText(String.valueOf(unread));
		count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
