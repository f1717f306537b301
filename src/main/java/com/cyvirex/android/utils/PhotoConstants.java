package com.cyvirex.android.utils;

/**
 * 选图的请求码：the screens that open PhotoPickDialog read the picked picture back in
 * onActivityResult under these codes.
 */
public class PhotoConstants {

	/** 相册选图，由本应用的裁剪页或系统裁剪处理 */
	public static final int Album_cus_tailor = 600;

	/** 相册选图，返回图片地址；与上者同为 600，各页面都按 600 读相册结果 */
	public static final int Album_URI = 600;

	/** 拍照，随后系统裁剪 */
	public static final int Photograph_Sys_tailor = 1000;

	/** 拍照存到 TEMP_IMAGE_URI，由页面自己裁剪（注册第3步的服务店图片） */
	public static final int Photograph_temp_file = 1;

	/** 上者的照片地址 */
	public static final String TEMP_IMAGE_URI = "file:///sdcard/temp.jpg";

	/** 系统裁剪的结果 */
	public static final int Crop_result = 1200;
}
