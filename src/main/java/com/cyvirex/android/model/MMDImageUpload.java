/*
 * Holds six image slots as separate string fields, image1 to image6, each with its own getter and
 * setter. There is no array or count, so a caller reads the slots one by one and skips any left
 * null or empty.
 */
package com.cyvirex.android.model;

/**
 * 图片上传结果：image1..image6 为各图片的地址/哈希，没有的为空
 */
public class MMDImageUpload extends MMDAppBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 第 1 张
	 */
	private String image1;
	/**
	 * 第 2 张
	 */
	private String image2;
	/**
	 * 第 3 张
	 */
	private String image3;
	/**
	 * 第 4 张
	 */
	private String image4;
	/**
	 * 第 5 张
	 */
	private String image5;
	/**
	 * 第 6 张
	 */
	private String image6;

	public String getImage1() {
		return image1;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public String getImage2() {
		return image2;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public String getImage3() {
		return image3;
	}

	public void setImage3(String image3) {
		this.image3 = image3;
	}

	public String getImage4() {
		return image4;
	}

	public void setImage4(String image4) {
		this.image4 = image4;
	}

	public String getImage5() {
		return image5;
	}

	public void setImage5(String image5) {
		this.image5 = image5;
	}

	public String getImage6() {
		return image6;
	}

	public void setImage6(String image6) {
		this.image6 = image6;
	}

}
