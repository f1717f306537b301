/*
 * Renders detail rows for MMDWorks items: a cover photo followed by four HTML-formatted lines,
 * each a colored label and then a value. The lines hold the hairstyle, the suitable face shapes,
 * the industry and the recommendation reason. getView reuses a tagged recycled row or inflates
 * one, and the face-shape list is flattened by listToString before display.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MMDWorks;
import com.cyvirex.android.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotListDetailHairListAdapter extends BaseAdapter {

	private Context mContext;
	private List<MMDWorks> barbers;

	public HotListDetailHairListAdapter(Context mContext, List<MMDWorks> barbers) {
		this.mContext = mContext;
		this.barbers = barbers;
	}

	public int getCount() {
		// A null list counts as empty.
		return barbers == null ? 0 : barbers.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public void refreshAdapter(List<MMDWorks> barbers) {
		this.barbers = barbers;
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotlistdetail_hair_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.headImageView = (ImageView) convertView.findViewById(R.id.detail_item_Iv_image);
			viewHolder.hairTextView = (TextView) convertView.findViewById(R.id.detail_item_Tv_hair);
			viewHolder.faceTextView = (TextView) convertView.findViewById(R.id.detail_item_Tv_face);
			viewHolder.occupationTextView = (TextView) convertView.findViewById(R.id.detail_item_Tv_occupation);
			viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.detail_item_Tv_content);

			convertView.setTag(viewHolder);
		}

		MMDWorks barber = barbers.get(position);
		// The cover photo is loaded with the head display options rather than the general ones.
		ImageLoader.getInstance().displayImage(barber.getCover_photo(), viewHolder.headImageView,
				GlobalUtils.getHeadDisplayImageOptions());

		viewHolder.hairTextView.setText(Html.fromHtml("<font color=\"#fc8a40\">发型特色：</font>" + barber.getHairstyle()));
		// listToString returns null for a null face list, and concatenation then shows the text
		// "null" after the label.
		viewHolder.faceTextView.setText(Html.fromHtml("<font color=\"#fc8a40\">适合脸型：</font>"
				+ listToString(barber.getFace_list())));
		viewHolder.occupationTextView.setText(Html.fromHtml("<font color=\"#fc8a40\">适合职业：</font>"
				+ barber.getIndustry()));
		viewHolder.contentTextView.setText(Html.fromHtml("<font color=\"red\">推荐理由：</font>" + barber.getReason()));

		return convertView;
	}

	/**
	 * Joins with bare commas and no trailing separator. For example, ["round", "oval"] gives
	 * "round,oval", an empty list gives "", and null gives null. A null element is appended as
	 * "null".
	 */
	public static String listToString(List<String> stringList) {
		if (stringList == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		// The flag stays false until after the first element, so a separator is written only
		// before the second and later elements.
		boolean flag = false;
		for (String string : stringList) {
			if (flag) {
				result.append(",");
			} else {
				flag = true;
			}
			result.append(string);
		}
		return result.toString();
	}

	static class ViewHolder {
		ImageView headImageView;
		TextView hairTextView;
		TextView faceTextView;
		TextView occupationTextView;
		TextView contentTextView;
	}
}
