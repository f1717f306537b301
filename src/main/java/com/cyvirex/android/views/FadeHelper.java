/*
 * Runs on the image view's message queue, raising the current drawable's alpha about every 16 ms,
 * measured from the start time, until it reaches 255. Starting cancels any pending step, and
 * cancel or a missing drawable stops the loop.
 */
package com.cyvirex.android.views;

/**
 * Fades the freshly loaded drawable of a URLImageView from transparent to opaque in 300 ms.
 */
class FadeHelper implements Runnable {

	private static final int STEP_MS = 16;
	private static final int DURATION_MS = 300;

	private final URLImageView imageView;
	private long start;
	private boolean fading;

	FadeHelper(URLImageView imageView) {
		this.imageView = imageView;
	}

	boolean isFading() {
		return fading;
	}

	void startFadeIn() {
		cancel();
		fading = true;
		start = System.currentTimeMillis();
		imageView.post(this);
	}

	void cancel() {
		fading = false;
		imageView.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (!fading || imageView.currentDrawable == null) {
			fading = false;
			return;
		}
		long elapsed = System.currentTimeMillis() - start;
		// Alpha grows linearly with elapsed time: after 150 ms it is 150*255/300 = 127.
		int alpha = (int) Math.min(255, elapsed * 255 / DURATION_MS);
		imageView.currentDrawable.setAlpha(alpha);
		imageView.invalidate();
		if (alpha < 255) {
			imageView.postDelayed(this, STEP_MS);
		} else {
			fading = false;
		}
	}
}
