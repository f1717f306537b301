package com.cyvirex.android.image;

/**
 * The size a loaded bitmap is scaled to.
 */
public class TargetSize {

	public final int width;
	public final int height;

	public TargetSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
