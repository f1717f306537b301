/*
 * Lists store objects in storelist_item rows, loading each store's picture through the shared
 * ImageLoader and showing its name and address. Tapping the phone view opens a confirm dialog with
 * the store's number, and the dialog's callback can open the system dialer. refreshAdapter swaps
 * the list, and rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.dialog.NConfirmDialog;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.model.MMDStore;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StorelistAdapter extends BaseAdapter {
	private Context mContext;

	private Handler mHandler;

	private List<MMDStore> stores;

	public StorelistAdapter(Context context, List<MMDStore> stores) {

		this.mContext = context;
		this.stores = stores;
	}

	@Override
	public int getCount() {
		return stores == null ? 0 : stores.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Replaces the list reference rather than copying it, then notifyDataSetChanged makes the list
	 * view call getCount and getView again.
	 */
	public void refreshAdapter(List<MMDStore> stores) {
		this.stores = stores;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.storelist_item, parent, false);
			mHolder = new ViewHolder();
			mHolder.address = (TextView) convertView.findViewById(R.id.storelist_item_address);
			mHolder.phone = (TextView) convertView.findViewById(R.id.storelist_item_phone);
			mHolder.name = (TextView) convertView.findViewById(R.id.storelist_item_name);
			mHolder.head = (CircleImageView) convertView.findViewById(R.id.storelist_item_head);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Run on every bind, not only at inflation, because the head view may be recycled from
		// another store's row.
		ImageLoader.getInstance().displayImage(stores.get(position).getPic_url(), mHolder.head, GlobalUtils.getDisplayImageOptions());
		mHolder.name.setText(stores.get(position).getName());
		mHolder.address.setText(stores.get(position).getAddress());
		// A fresh listener is set on every bind so a recycled phone view reports the current
		// position; the store is looked up again at click time, so after refreshAdapter the click
		// reads the new list at that index.
		mHolder.phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NConfirmDialog.getInstance().createConfirmDialog(mContext, "提示", "是否拨打" + stores.get(position).getTel(), "确定", "取消", new MMDOnMyItemClickListener() {
					@Override
					public void onItemClick(String index) {
						if(index.equals("cancel")){
						// ACTION_DIAL only opens the dialer with the tel: number filled in; the
						// call is not placed and no call permission is needed.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + stores.get(position).getTel()));
						mContext.startActivity(intent);
						}
					}
				});
			}
		});
		return convertView;
	}
	
	static class ViewHolder {

		TextView address;
		TextView phone;
		TextView name;
		CircleImageView head;
		
	}


}
