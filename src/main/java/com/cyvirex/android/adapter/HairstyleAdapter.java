/*
 * RecyclerView adapter for stylist cards. The layout and binding sit in CardHolder, which
 * HairstyleAdapter2 also uses, so both lists render a stylist the same way. Clicks pass the row's
 * live adapter position to the optional listener.
 */
package com.cyvirex.android.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.entity.ProductListResult.HairstyleItem;
import com.cyvirex.android.utils.CityUtils;
import com.cyvirex.android.utils.ImageUtils;
import com.cyvirex.android.utils.ResourceUtils;

import java.util.ArrayList;

/**
 * 发型师排行列表：one stylist card per row (head, name, nationality or city, years, tag, stars,
 * price, orders, distance); tapping a card tells the listener its position.
 */
public class HairstyleAdapter extends RecyclerView.Adapter<HairstyleAdapter.CardHolder> {

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private Activity activity;
	private ArrayList<HairstyleItem> items;
	private OnItemClickListener listener;

	/**
	 * No list is set yet, so the adapter shows zero rows until setHomeRankingHairstyList is
	 * called.
	 */
	public HairstyleAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the reference without notifying; the caller must trigger a notify for the new list to
	 * be drawn.
	 */
	public void setHomeRankingHairstyList(ArrayList<HairstyleItem> items) {
		this.items = items;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CardHolder(LayoutInflater.from(activity).inflate(R.layout.ranking_stylist_item, parent, false));
	}

	@Override
	public void onBindViewHolder(final CardHolder holder, int position) {
		// All field binding is delegated to CardHolder.bind, so any change there affects both this
		// list and the search list.
		holder.bind(items.get(position));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is looked up at click time so it reflects the current data; rows
				// pending removal report NO_POSITION and are skipped.
				if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
					listener.onItemClick(v, holder.getAdapterPosition());
				}
			}
		});
	}

	/** The views of one stylist card (ranking_stylist_item), shared with the search list. */
	static class CardHolder extends RecyclerView.ViewHolder {
		final ImageView logo;
		final TextView name, nationality, orderNum, year, tag, money, distance;
		final RatingBar rating;

		CardHolder(View v) {
			super(v);
			logo = (ImageView) v.findViewById(R.id.img_ranking_stylist_user_icon);
			name = (TextView) v.findViewById(R.id.tv_ranking_stylist_user_name);
			nationality = (TextView) v.findViewById(R.id.tv_ranking_stylist_nationality);
			orderNum = (TextView) v.findViewById(R.id.tv_ranking_stylist_num);
			year = (TextView) v.findViewById(R.id.tv_ranking_stylist_year);
			tag = (TextView) v.findViewById(R.id.img_ranking_stylist_work);
			money = (TextView) v.findViewById(R.id.tv_ranking_stylist_money);
			distance = (TextView) v.findViewById(R.id.tv_ranking_stylist_distance);
			rating = (RatingBar) v.findViewById(R.id.rating_ranking_stylist_rating);
		}

		/**
		 * Sets every view on each call, so a reused card never keeps data from an earlier stylist.
		 */
		void bind(HairstyleItem item) {
			ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(item.logo), logo);
			// A stage name is shown when present; a null or empty stage name falls back to the
			// real name.
			name.setText(item.stageName != null && !"".equals(item.stageName) ? item.stageName : item.realName);
			// Chinese stylists (nationality 1) show their city, others their nationality.
			nationality.setText(item.nationalityId == 1 ? item.cityName : CityUtils.getCity(String.valueOf(item.nationalityId)));
			orderNum.setText(String.valueOf(item.orderNum));
			// Example: " 5 " becomes "5 年"; a null employmentTime leaves the field blank.
			year.setText(item.employmentTime == null ? "" : item.employmentTime.trim() + " 年");
			tag.setText(item.tag);
			// The tag view is hidden when the tag is null or empty and shown otherwise.
			tag.setVisibility(item.tag != null && !"".equals(item.tag) ? View.VISIBLE : View.GONE);
			// The price is narrowed to float before formatting.
			money.setText(ResourceUtils.formatMoneyStr((float) item.price));
			distance.setText(ResourceUtils.formatDistanceStr(item.distance));
			rating.setRating(item.star);
		}
	}
}
