package com.cyvirex.android.listener;

import com.cyvirex.android.entity.Category;

/**
 * 作品分类弹窗的回调
 */
public interface CategoryCallback {

	/** 选中一个分类 */
	void requestProduct(Category category);

	/** 取消一个分类 */
	void removeProduct(Category category);

	/** 选中的一级、二级、三级分类 */
	void getClassEntity(Category first, Category second, Category third);
}
