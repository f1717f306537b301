package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.entity.HairdoWorksUserEntity;
import com.cyvirex.android.entity.PublicProjectList;
import com.cyvirex.android.entity.WorksList;
import com.cyvirex.android.utils.ImageUtils;
import com.cyvirex.android.utils.ResourceUtils;

import java.util.List;

/**
 * 作品表格：one cell per work, taken from whichever of the five list slots the screen filled (each
 * slot holds one kind of work). Mode 1 shows the author's head and name under the photo, mode 2
 * (my own works) the photo alone. Each cell's tag is its photo view, whose own tag is the author's
 * head, for the screen's click handler.
 */
public class WorksAdapter extends BaseAdapter {

	private Context context;
	private List<?> works;
	private int mode;
	/** The number of pages asked for so far; 0 shows every work held. */
	private int pageSize;

	/**
	 * @param homeWorks    the home grid's popular works (WorksList.Work) or the trendy styles
	 *                     (PublicProjectList.Work)
	 * @param userWorks    one stylist's works (HairdoWorksUserEntity.Works)
	 * @param collectWorks collected works (WorksList.Work)
	 */
	public WorksAdapter(Context context, List<?> rankingWorks, List<?> homeWorks, List<?> userWorks,
			List<?> collectWorks, List<?> otherWorks, int mode) {
		this.context = context;
		this.mode = mode;
		List<?>[] slots = { rankingWorks, homeWorks, userWorks, collectWorks, otherWorks };
		for (List<?> slot : slots) {
			if (slot != null) {
				works = slot;
				break;
			}
		}
	}

	/** Shows the works of the pages asked for so far, 10 a page. */
	public void setmIsFromWhichPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public int getCount() {
		int size = works == null ? 0 : works.size();
		return pageSize > 0 ? Math.min(size, pageSize * 10) : size;
	}

	@Override
	public Object getItem(int position) {
		return works.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.works_grid_item, parent, false);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_works_image);
			holder.logo = (ImageView) convertView.findViewById(R.id.iv_works_logo);
			holder.name = (TextView) convertView.findViewById(R.id.tv_works_name);
			convertView.setTag(R.id.tv_works_name, holder);
		} else {
			holder = (Holder) convertView.getTag(R.id.tv_works_name);
		}
		Object item = works.get(position);
		String image = null, logo = null, name = null;
		if (item instanceof WorksList.Work) {
			WorksList.Work w = (WorksList.Work) item;
			image = w.imageUrl;
			logo = w.logo;
			name = w.realName;
		} else if (item instanceof PublicProjectList.Work) {
			PublicProjectList.Work w = (PublicProjectList.Work) item;
			image = w.imageUrl;
			if (w.userProfile != null) {
				logo = w.userProfile.logo;
				name = w.userProfile.stageName;
			}
		} else if (item instanceof HairdoWorksUserEntity.Works) {
			HairdoWorksUserEntity.Works w = (HairdoWorksUserEntity.Works) item;
			image = w.imageUrl;
			name = w.realName;
		}
		ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(image), holder.image);
		holder.image.setTag(logo);
		boolean showAuthor = mode == 1;
		holder.logo.setVisibility(showAuthor ? View.VISIBLE : View.GONE);
		holder.name.setVisibility(showAuthor ? View.VISIBLE : View.GONE);
		if (showAuthor) {
			ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(logo), holder.logo);
			holder.name.setText(name);
		}
		convertView.setTag(holder.image);
		return convertView;
	}

	static class Holder {
		ImageView image;
		ImageView logo;
		TextView name;
	}
}
