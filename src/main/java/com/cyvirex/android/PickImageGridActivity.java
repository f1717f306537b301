/*
 * Grid of one album's pictures with two modes set by the "type" extra. In avatar mode a tap hands
 * the path over through Bimp static fields and closes the screen. In works mode taps toggle ticks,
 * kept in `chosen` in tap order. The finish button copies them into the shared Bimp.drr list,
 * skipping duplicates and stopping at the limit. Bimp.drr counts toward the limit while ticking,
 * so the shared list and the local ticks together never pass Const.PICK_MAX_COUT.
 */
package com.cyvirex.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.model.NAppImageItem;
import com.cyvirex.android.utils.Const;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.pickimage.Bimp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片选择。Shows the pictures of one album (extra "imagelist", a List of NAppImageItem).
 * "type" 0 (avatar): tapping a picture makes it Bimp.path, sets Bimp.ischooseBoolean so
 * MyProfileActivity crops it on resume, and closes. "type" 1 (works): pictures are ticked and
 * "完成" appends them, in the order ticked, to Bimp.drr, which never grows past
 * Const.PICK_MAX_COUT; SendWorkActivity loads them on resume.
 */
public class PickImageGridActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Items come from the intent, so their isSelected flags are this screen's own tick state and
	 * are drawn by the adapter.
	 */
	private List<NAppImageItem> dataList;
	private int type;
	private GridView gridView;
	private ImageGridAdapter adapter;
	private TextView completeBtn;
	// paths ticked so far, in tick order
	private List<String> chosen = new ArrayList<String>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_image_grid);
		// A missing "type" means avatar mode.
		type = getIntent().getIntExtra("type", 0);
		dataList = (List<NAppImageItem>) getIntent().getSerializableExtra("imagelist");
		if (dataList == null) {
			dataList = new ArrayList<NAppImageItem>();
		}
		// ticks start empty whatever the album list carried
		for (NAppImageItem item : dataList) {
			item.isSelected = false;
		}
		setLeftMenuBack();
		setTitle(type == 0 ? "选择头像" : "选择图片");
		initView();
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gridviewGvId);
		adapter = new ImageGridAdapter(this, dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions map straight onto dataList because the adapter shows the same list
				// object.
				onPick(dataList.get(position));
			}
		});
		completeBtn = (TextView) findViewById(R.id.completeBtnId);
		completeBtn.setOnClickListener(this);
		// Avatar mode finishes on the first tap, so the finish button would have nothing to do.
		if (type == 0) {
			completeBtn.setVisibility(View.GONE);
		} else {
			completeBtn.setVisibility(View.VISIBLE);
			refreshCompleteText();
		}
	}

	private void onPick(NAppImageItem item) {
		if (type == 0) {
			// 头像：one picture, cropped by the profile screen
			Bimp.path = item.imagePath;
			// The flag is what tells the next screen a new avatar path is waiting.
			Bimp.ischooseBoolean = true;
			finish();
			return;
		}
		// Unticking removes the path by value; a path ticked once can appear in `chosen` only
		// once.
		if (item.isSelected) {
			item.isSelected = false;
			chosen.remove(item.imagePath);
		} else {
			// Pictures already in Bimp.drr use up room: if the limit were 9 with 7 already picked,
			// two ticks pass and a third shows the toast without ticking.
			if (Bimp.drr.size() + chosen.size() >= Const.PICK_MAX_COUT) {
				MMDToast.showToast("最多只能选择" + Const.PICK_MAX_COUT + "张图片");
				return;
			}
			item.isSelected = true;
			chosen.add(item.imagePath);
		}
		adapter.notifyDataSetChanged();
		refreshCompleteText();
	}

	/** "完成(ticked/room left)" */
	private void refreshCompleteText() {
		// Room is clamped at 0 so the label never shows a negative count when Bimp.drr is already
		// full.
		int room = Math.max(0, Const.PICK_MAX_COUT - Bimp.drr.size());
		completeBtn.setText("完成(" + chosen.size() + "/" + room + ")");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.completeBtnId:
			for (String path : chosen) {
				// a picture already picked earlier is not added twice
				if (Bimp.drr.size() < Const.PICK_MAX_COUT && path != null && !Bimp.drr.contains(path)) {
					Bimp.drr.add(path);
				}
			}
			finish();
			break;
		}
	}

	/** One cell per picture: its thumbnail and, when ticked, the tick mark. */
	private static class ImageGridAdapter extends BaseAdapter {
		private Context mContext;
		private List<NAppImageItem> items;

		ImageGridAdapter(Context context, List<NAppImageItem> items) {
			this.mContext = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled view is reused only if its tag is a holder; otherwise a fresh cell is
			// inflated.
			if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_grid, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.imageIvId);
				holder.selected = (TextView) convertView.findViewById(R.id.isSelectedTvId);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			NAppImageItem item = items.get(position);
			// An empty or null thumbnail path falls back to the full image path.
			String path = item.thumbnailPath != null && item.thumbnailPath.length() > 0 ? item.thumbnailPath : item.imagePath;
			if (path != null) {
				ImageLoader.getInstance().displayImage(path.contains("://") ? path : "file://" + path,
						holder.image, GlobalUtils.getDisplayImageOptions());
			} else {
				// A recycled cell may still have a load running for its old picture, so that load
				// is cancelled and the image cleared.
				ImageLoader.getInstance().cancelDisplayTask(holder.image);
				holder.image.setImageDrawable(null);
			}
			// The tick mark follows isSelected on every bind, so recycled cells never keep a stale
			// tick.
			holder.selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
			return convertView;
		}

		static class ViewHolder {
			ImageView image;
			TextView selected;
		}
	}
}
