/*
 * Builds the pages of the hot-stylist carousel. Each holder makes its own ImageView in createView
 * and then loads each banner's image into it in UpdateUI, so createView must run first on a
 * holder.
 */
package com.cyvirex.android.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyvirex.android.entity.BarberHotList.BannerEntity;
import com.cyvirex.android.utils.ImageUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.widget.banner.CBViewHolderCreator;
import com.cyvirex.android.widget.banner.Holder;

/**
 * 首页热门发型师轮播：每页一张铺满裁剪的发型师图片。
 */
class BarberBannerHolderCreator implements CBViewHolderCreator<BannerEntity> {
	private final HomeActivity activity;

	BarberBannerHolderCreator(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public Holder<BannerEntity> createHolder() {
		// A new holder is made on each call, so each page keeps its own image view.
		return new Holder<BannerEntity>() {
			private ImageView imageView;

			@Override
			public View createView(Context context) {
				imageView = new ImageView(context);
				// CENTER_CROP fills the page and cuts off whatever overflows, instead of leaving
				// empty bars.
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				return imageView;
			}

			@Override
			public void UpdateUI(Context context, int position, BannerEntity data) {
				// The image address is first passed through getQiNiuImgUrl, not used as stored.
				ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(data.imgUrl), imageView);
			}
		};
	}
}
