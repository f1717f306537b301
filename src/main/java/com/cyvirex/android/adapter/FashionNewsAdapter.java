/*
 * RecyclerView adapter over FashionNews items. Each bind sets the title, loads the picture through
 * the QiNiu URL helper, and attaches a click handler. The handler passes the row's current adapter
 * position to the optional ItemClickListener.
 */
package com.cyvirex.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.entity.FashionNews;
import com.cyvirex.android.utils.ImageUtils;
import com.cyvirex.android.utils.ResourceUtils;

import java.util.ArrayList;

/**
 * 时尚资讯列表：one row per news item with its picture and title; tapping a row tells the
 * listener its position.
 */
public class FashionNewsAdapter extends RecyclerView.Adapter<FashionNewsAdapter.NewsHolder> {

	public interface ItemClickListener {
		void onItemClick(View view, int position);
	}

	private Context context;
	private ArrayList<FashionNews> newsList;
	private ItemClickListener listener;

	public FashionNewsAdapter(Context context, ArrayList<FashionNews> newsList) {
		this.context = context;
		this.newsList = newsList;
	}

	/**
	 * Only swaps the reference; nothing is notified, so the caller must call a notify method on
	 * the adapter for the new list to appear.
	 */
	public void setDataList(ArrayList<FashionNews> newsList) {
		this.newsList = newsList;
	}

	/**
	 * May be null or set later; clicks are ignored while no listener is set.
	 */
	public void setOnItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows, so onBindViewHolder is never reached for it.
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new NewsHolder(LayoutInflater.from(context).inflate(R.layout.fashion_news_item, parent, false));
	}

	@Override
	public void onBindViewHolder(final NewsHolder holder, int position) {
		FashionNews news = newsList.get(position);
		holder.title.setText(news.name);
		// The stored imgUrl goes through getQiNiuImgUrl before loading, so the raw field is not a
		// direct image address for ImageUtils.
		ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(news.imgUrl), holder.image);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read when the row is clicked, not when it was bound, so it stays
				// right after inserts or removals; a row being removed reports NO_POSITION and is
				// ignored.
				if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
					listener.onItemClick(v, holder.getAdapterPosition());
				}
			}
		});
	}

	/**
	 * Holds the picture and title views, looked up once when the holder is created.
	 */
	static class NewsHolder extends RecyclerView.ViewHolder {
		final ImageView image;
		final TextView title;

		NewsHolder(View v) {
			super(v);
			image = (ImageView) v.findViewById(R.id.iv_fashion_news_image);
			title = (TextView) v.findViewById(R.id.tv_fashion_news_title);
		}
	}
}
