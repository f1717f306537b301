package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.model.NAppImageBucket;
import com.cyvirex.android.model.NAppImageItem;
import com.cyvirex.android.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相册列表：one cell per album with its first picture as cover, its name and its picture count.
 */
public class ImageBucketAdapter extends BaseAdapter {
	private Context mContext;

	private List<NAppImageBucket> buckets;

	public ImageBucketAdapter(Context context, List<NAppImageBucket> buckets) {
		this.mContext = context;
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		// A null bucket list yields zero cells, so no positions are ever read from it.
		return buckets == null ? 0 : buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A recycled cell is reused only when its tag is this adapter's ViewHolder; any other view
		// is inflated again with a new holder.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_bucket_image_item, parent, false);
			mHolder = new ViewHolder();
			mHolder.cover = (ImageView) convertView.findViewById(R.id.image);
			mHolder.name = (TextView) convertView.findViewById(R.id.name);
			mHolder.count = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		NAppImageBucket bucket = buckets.get(position);
		mHolder.name.setText(bucket.bucketName);
		// the list, when present, is the real number of pictures
		int count = bucket.imageList != null ? bucket.imageList.size() : bucket.count;
		mHolder.count.setText(String.valueOf(count));
		String cover = null;
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			NAppImageItem first = bucket.imageList.get(0);
			// A null or empty thumbnailPath falls back to the full imagePath of the first picture.
			cover = first.thumbnailPath != null && first.thumbnailPath.length() > 0 ? first.thumbnailPath : first.imagePath;
		}
		// With no cover, any pending load on the reused view is cancelled and the image cleared,
		// so an earlier album's cover cannot appear on this cell.
		if (cover != null) {
			ImageLoader.getInstance().displayImage(toUri(cover), mHolder.cover, GlobalUtils.getDisplayImageOptions());
		} else {
			ImageLoader.getInstance().cancelDisplayTask(mHolder.cover);
			mHolder.cover.setImageDrawable(null);
		}
		return convertView;
	}

	/** Local paths go to the image loader as file:// uris. */
	static String toUri(String path) {
		return path.contains("://") ? path : "file://" + path;
	}

	/**
	 * Caches the cover, name and count views of one cell.
	 */
	static class ViewHolder {
		ImageView cover;
		TextView name;
		TextView count;
	}
}
