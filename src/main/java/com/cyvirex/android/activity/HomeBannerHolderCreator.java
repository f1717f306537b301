/*
 * Builds the pages of the home carousel. Each holder creates its ImageView in createView and fills
 * it in UpdateUI, so createView must run first on a holder.
 */
package com.cyvirex.android.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyvirex.android.entity.PublicProjectList.HomeBannerEntity;
import com.cyvirex.android.utils.ImageUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.widget.banner.CBViewHolderCreator;
import com.cyvirex.android.widget.banner.Holder;

/**
 * 首页顶部轮播：每页一张铺满裁剪的横幅图片。
 */
class HomeBannerHolderCreator implements CBViewHolderCreator<HomeBannerEntity> {
	private final HomeActivity activity;

	HomeBannerHolderCreator(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public Holder<HomeBannerEntity> createHolder() {
		// Each call returns a new holder, and each holder keeps its own image view.
		return new Holder<HomeBannerEntity>() {
			private ImageView imageView;

			@Override
			public View createView(Context context) {
				imageView = new ImageView(context);
				// CENTER_CROP fills the page and cuts off the overflow.
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				return imageView;
			}

			@Override
			public void UpdateUI(Context context, int position, HomeBannerEntity data) {
				// The stored imgUrl is turned into a full address by getQiNiuImgUrl before
				// loading.
				ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(data.imgUrl), imageView);
			}
		};
	}
}
