/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption (the SDK is served
 * by no registry): the settings of a LocationClient. The stand-in device acts on addrType (only
 * "all" fills city and province); the rest is kept as given.
 */
package com.baidu.location;

public class LocationClientOption {

	private boolean mOpenGps = false;
	private String mCoorType = "gcj02";
	private String mServiceName = "com.baidu.location.service_v2.9";
	private boolean mPoiExtraInfo = false;
	private String mAddrType = "";
	private int mScanSpan = 0;
	private int mPriority = 2;
	private int mPoiNumber = 3;
	private boolean mDisableCache = true;

	public void setOpenGps(boolean openGps) {
		mOpenGps = openGps;
	}

	/** "gcj02"、"bd09"、"bd09ll" */
	public void setCoorType(String coorType) {
		mCoorType = coorType;
	}

	public void setServiceName(String serviceName) {
		mServiceName = serviceName;
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
		mPoiExtraInfo = poiExtraInfo;
	}

	/** "all" 时结果带地址（城市、省） */
	public void setAddrType(String addrType) {
		mAddrType = addrType;
	}

	public String getAddrType() {
		return mAddrType;
	}

	/** 定位间隔（毫秒） */
	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}

	/** 1 网络优先，2 GPS 优先 */
	public void setPriority(int priority) {
		mPriority = priority;
	}

	public void setPoiNumber(int poiNumber) {
		mPoiNumber = poiNumber;
	}

	public void disableCache(boolean disable) {
		mDisableCache = disable;
	}

	@Override
	public String toString() {
		return "LocationClientOption[gps=" + mOpenGps + ", coor=" + mCoorType + ", service="
				+ mServiceName + ", poiExtra=" + mPoiExtraInfo + ", addr=" + mAddrType + ", span="
				+ mScanSpan + ", priority=" + mPriority + ", poiNumber=" + mPoiNumber
				+ ", disableCache=" + mDisableCache + "]";
	}
}
