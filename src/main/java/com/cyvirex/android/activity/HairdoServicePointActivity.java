/*
 * Lists service shops passed in through the launching Intent and shows each shop's product
 * categories. initLayout reads the HairdoServicePointEntity extra, initData hands its result list
 * to ServicePointAdapter, and the adapter's getView binds one recycled row per shop through a
 * ViewHolder. Rows for shops whose isFixed is 1 show a fixed-shop marker instead of phone, hours
 * and products. Other rows get one blue button per product category, and initOnclick fills a
 * second strip with up to six white sub-product labels for a named category.
 */
package com.cyvirex.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.entity.HairdoServicePointEntity;
import com.cyvirex.android.entity.HairdoServicePointEntity.ServicePointItem;
import com.cyvirex.android.entity.HairdoServicePointEntity.ServicePointProduct;
import com.cyvirex.android.entity.HairdoServicePointEntity.ServiceSubProduct;
import com.cyvirex.android.utils.ImageUtils;
import com.cyvirex.android.utils.ResourceUtils;

import java.util.List;

public class HairdoServicePointActivity extends BaseActivity {

	HairdoServicePointEntity servicePointEntity;

	@Override
	protected void initLayout() {
		this.setContentView(R.layout.hairdo_service_point_activity);
		this.setOnback(this);
		this.setTitleText("选择服务店");
		// The key must match the sender's spelling exactly; if it is absent, servicePointEntity
		// stays null and initData sets no adapter, leaving the list empty.
		servicePointEntity = (HairdoServicePointEntity) getIntent().getSerializableExtra(
				"hirdoServicePointEntity");
	}

	@Override
	protected void initData() {
		ListView listView = (ListView) findViewById(R.id.lv_listView);
		if (servicePointEntity != null) {
			List<ServicePointItem> pointList = servicePointEntity.result;
			listView.setAdapter(new ServicePointAdapter(HairdoServicePointActivity.this, pointList));
		}
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initTitle() {

	}

	public class ServicePointAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<ServicePointItem> pointList;
		/**
		 * Shared by every getView call; it only holds the holder of the row currently being bound.
		 */
		ViewHolder holder = null;
		/**
		 * margin and padding are read from the same 4dp dimension and applied to the left and
		 * right of every button built below.
		 */
		private int margin;
		private int padding;

		public ServicePointAdapter(Context context, List<ServicePointItem> pointList) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			margin = (int) ResourceUtils.getDimensResources(this.context, R.dimen.common_measure_4dp);
			padding = (int) ResourceUtils.getDimensResources(this.context, R.dimen.common_measure_4dp);
			this.pointList = pointList;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView shows no rows instead of throwing.
			return pointList != null && pointList.size() > 0 ? pointList.size() : 0;
		}

		@Override
		public Object getItem(int position) {

			// getView reads pointList directly rather than going through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		/**
		 * Builds a sub-product label with a white background, a width that wraps its text, the
		 * 23dp height, and 4dp side margins and padding.
		 */
		public TextView getTextView() {
			TextView textView = new TextView(context);
			textView.setBackgroundResource(R.drawable.buttom_white_no_selector);
			textView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param.setMargins(margin, 0, margin, 0);
			textView.setGravity(Gravity.CENTER);
			textView.setLayoutParams(param);
			textView.setPadding(padding, 0, padding, 0);
			textView.setTextSize(ResourceUtils.getDimensResources(context, R.dimen.common_measure_5dp));
			textView.setHeight((int) ResourceUtils.getDimensResources(context, R.dimen.common_measure_23dp));
			textView.setY(textView.getY());
			return textView;
		}

		/**
		 * Builds a category button like getTextView, but with a blue background, the fixed
		 * common_measure_87dp width, and an extra 4dp downward shift through setY.
		 */
		public TextView getTextViewPublic() {
			TextView textView = new TextView(context);
			textView.setBackgroundResource(R.drawable.buttom_blue_selector);
			textView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param.setMargins(margin, 0, margin, 0);
			textView.setPadding(padding, 0, padding, 0);
			textView.setTextSize(ResourceUtils.getDimensResources(context, R.dimen.common_measure_5dp));
			textView.setLayoutParams(param);
			textView.setWidth((int) ResourceUtils.getDimensResources(context, R.dimen.common_measure_87dp));
			textView.setHeight((int) ResourceUtils.getDimensResources(context, R.dimen.common_measure_23dp));
			textView.setY(textView.getY()
					+ ResourceUtils.getDimensResources(context, R.dimen.common_measure_4dp));
			return textView;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.hairdo_service_point_items, null);
				holder = new ViewHolder();
				// 店铺名字
				holder.tv_service_point_name = (TextView) convertView
						.findViewById(R.id.hairdo_tv_service_point_name);
				// 星级
				holder.rating_ranking_stylist_rating = (RatingBar) convertView
						.findViewById(R.id.hairdo_rating_ranking_stylist_rating);
				holder.tv_service_point_choose = (TextView) convertView
						.findViewById(R.id.hairdo_tv_service_point_choose);
				// 营业时间
				holder.tv_service_point_time = (TextView) convertView
						.findViewById(R.id.hairdo_tv_service_point_time);
				// 服务地址
				holder.tv_service_point_place = (TextView) convertView
						.findViewById(R.id.hairdo_tv_service_point_place);
				// 服务店电话号码
				holder.tv_service_point_phoneNumber = (TextView) convertView
						.findViewById(R.id.hairdo_tv_service_point_phoneNumber);
				holder.service_point_photo = (ImageView) convertView
						.findViewById(R.id.hairdo_service_point_photo);
				holder.tv_sevice_point_range = (TextView) convertView
						.findViewById(R.id.hairdo_tv_sevice_point_range);
				holder.service_point4 = (LinearLayout) convertView
						.findViewById(R.id.hairdo_service_point4);
				// The holder is stored as the tag so that a recycled convertView skips the
				// findViewById lookups.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// position is always below getCount, so pointList is non-null here.
			final ServicePointItem item = pointList.get(position);
			if (item != null) {
				holder.tv_service_point_name.setText(item.name);
				ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(item.logo),
						holder.service_point_photo);
				holder.tv_service_point_time.setText("营业时间：" + item.openTime);
				holder.tv_service_point_place.setText("地址：" + item.place);
				holder.tv_sevice_point_range.setText(ResourceUtils.formatDistanceStr(item.range));
				// 这是固定店的情况
				if (item.isFixed == 1) {
					// Fixed shops hide the product area, phone and hours and show the fixed-point
					// marker. The else branch reverses all four visibilities, which recycled rows
					// need because one row can switch between the two kinds of shop.
					convertView.findViewById(R.id.hairdo_service_chanpin).setVisibility(View.GONE);
					holder.tv_service_point_phoneNumber.setVisibility(View.GONE);
					holder.tv_service_point_time.setVisibility(View.GONE);
					convertView.findViewById(R.id.hairdo_tv_service_fixationPoint).setVisibility(
							View.VISIBLE);
				} else {
					convertView.findViewById(R.id.hairdo_service_chanpin).setVisibility(View.VISIBLE);
					holder.tv_service_point_phoneNumber.setVisibility(View.VISIBLE);
					holder.tv_service_point_time.setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.hairdo_tv_service_fixationPoint).setVisibility(
							View.GONE);
					final LinearLayout addViewLayout = (LinearLayout) convertView
							.findViewById(R.id.hairdo_service_point_addView);
					holder.tv_service_point_phoneNumber.setText("电话：" + item.phone);
					final List<ServicePointProduct> productContent = item.productContent;
					// Both containers are cleared because a recycled row still holds the buttons
					// and labels of the shop it showed before; without this they would pile up.
					holder.service_point4.removeAllViews();
					addViewLayout.removeAllViews();
					if (productContent != null && productContent.size() > 0) {
						for (int i = 0; i < productContent.size(); i++) {
							final ServicePointProduct product = productContent.get(i);
							if (product != null) {
								final TextView textView = getTextViewPublic();
								textView.setText(product.name);
								// Each call clears addViewLayout first, so after the loop the
								// strip shows only the sub-products of the last non-null category:
								// categories A then B leave only B's labels.
								initOnclick(addViewLayout, textView, productContent);
								// The listener receives the same strip, button and category list
								// that initOnclick used.
								textView
										.setOnClickListener(new AddViewOnClickListener(this, addViewLayout, textView,
												productContent));
								holder.service_point4.addView(textView);
							}
						}
					}
				}
				// The listener is set on every bind so that a recycled row reports its current
				// position, not the position it was built for.
				convertView.setOnClickListener(new ServicePointItemClickListener(this, position));
			}
			return convertView;
		}

		/**
		 * Rebuilds addViewLayout with the sub-products of each category whose name equals the
		 * button's trimmed text. Unlike getView, it does not skip null entries, so every element
		 * of productContent and each of their names must be non-null.
		 */
		public void initOnclick(LinearLayout addViewLayout, TextView textView,
				List<ServicePointProduct> productContent) {
			addViewLayout.removeAllViews();
			String producrName = textView.getText().toString().trim();
			for (int j = 0; j < productContent.size(); j++) {
				ServicePointProduct servicePointProduct = productContent.get(j);
				if (servicePointProduct.name.equals(producrName)) {
					List<ServiceSubProduct> subProuducts = servicePointProduct.products;
					if (subProuducts != null && subProuducts.size() > 0) {
						for (int k = 0; k < subProuducts.size(); k++) {
							// Caps the labels at six per matching category: with nine
							// sub-products, indexes 0 to 5 are shown and 6 to 8 are skipped.
							if (k < 6) {
								ServiceSubProduct subProuduct = subProuducts.get(k);
								final TextView textViews = getTextView();
								textViews.setText(subProuduct.name);
								addViewLayout.addView(textViews);
							}
						}
					}
				}
			}
		}

		public class ViewHolder {
			public TextView tv_service_point_name;
			// 评分
			public RatingBar rating_ranking_stylist_rating;
			// 选择该套餐
			public TextView tv_service_point_choose;
			// 营业时间
			public TextView tv_service_point_time;
			// 服务店地址
			public TextView tv_service_point_place;
			// 服务店电话
			public TextView tv_service_point_phoneNumber;
			// 图标
			public ImageView service_point_photo;
			// 距离
			public TextView tv_sevice_point_range;
			// 产品容器
			public LinearLayout service_point4;
			public LinearLayout hairdo_service_chanpin;

		}

		/**
		 * Only swaps the list; the ListView redraws with it after notifyDataSetChanged, which this
		 * method does not call.
		 */
		public void setPointListData(List<ServicePointItem> pointList) {
			this.pointList = pointList;
		}
	}

}
