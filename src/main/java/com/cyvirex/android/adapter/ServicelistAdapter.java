/*
 * Binds a list of string-keyed maps to service_list_item rows. Each map value becomes the row's
 * name, and a row is greyed out and labelled when its key appears in the array of already-added
 * keys. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ServicelistAdapter extends BaseAdapter {
	private Context mContext;

	 private String[] arrayStr;
	private Handler mHandler;

	private ArrayList<HashMap<String, Object>> services;

	public ServicelistAdapter(Context context, ArrayList<HashMap<String, Object>> services,String[] str) {

		this.mContext = context;
		this.services = services;
		this.arrayStr = str;
	}

	@Override
	public int getCount() {
		return services == null ? 0 : services.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; row data is only reachable through the list given to the
		// constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.service_list_item, parent,false);
			mHolder = new ViewHolder();
			mHolder.city = (TextView) convertView.findViewById(R.id.city_item_tv_name);
			mHolder.fc = (TextView) convertView.findViewById(R.id.city_item_Tv_fc);
			// Saved once at inflation so each bind can restore the default colour after an earlier
			// bind greyed this recycled row.
			mHolder.cityColors = mHolder.city.getTextColors();
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// Each entry of the row's map overwrites the name text and its colour, so with several
		// entries the last one iterated decides what the row shows.
		Iterator<Map.Entry<String, Object>> iter = services.get(position).entrySet().iterator();
		
		while (iter.hasNext()) {

			Map.Entry<String, Object> entry = iter.next();

			 String keyone = entry.getKey();
			 Object value = entry.getValue();
			 mHolder.city.setText(value.toString());
			 mHolder.city.setTextColor(mHolder.cityColors);
			 // 已添加的服务置灰并标记，i=100 用来结束查找
			 for (int i = 0; i < arrayStr.length; i++) {
				    // For keys {"a","b"} and entry key "b": i=0 misses and clears the label, then
				    // i=1 matches, greys the text and sets the label, and i=100 makes the loop
				    // exit.
				    if(arrayStr[i].equals(keyone))
				    {
				    	mHolder.city.setTextColor(mContext.getResources().getColor(R.color.divider));
				    	mHolder.fc.setText("已添加");
				    	i=100;
				    }
				    else
				    {
					    mHolder.fc.setText("");
				    }
				 
				}
		    
			
		}
		
		
		

		return convertView;
	}
	
	static class ViewHolder {
		TextView city;
		TextView fc;
		ColorStateList cityColors;
		
	}

}
