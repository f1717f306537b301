package com.cyvirex.android.callback;

import com.cyvirex.android.entity.LocationInfo;

/**
 * 定位结果的回调（LocationHelper）
 */
public interface LocationCallback {

	/** 定位成功 */
	void requestLocation(LocationInfo location);

	/** 定位失败 */
	void requetLocationError(String message);
}
