/*
 * Shows a bitmap scaled to fit the view with a crop rectangle drawn over it, and cuts that
 * rectangle out of the original bitmap. The rectangle is kept in bitmap pixels, not screen pixels.
 * It is rebuilt whenever the bitmap, the aspect ratio or the fixed-ratio flag changes. Drawing
 * maps it to the screen through the image matrix, and dragging maps finger movement back through
 * the inverse matrix.
 */
package com.cyvirex.android.BitCrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 裁剪图片：图片按比例铺在视图里，上面是一个裁剪框（固定比例时为最大的该比例框，居中），拖动可移动裁剪框；
 * getCroppedImage() 返回框内的那部分原图。
 */
public class CropImageView extends ImageView {

	private Bitmap bitmap;
	private int aspectX = 1, aspectY = 1;
	private boolean fixedAspectRatio;
	/** 裁剪框在原图坐标里的位置 */
	private final RectF crop = new RectF();
	private final Paint framePaint = new Paint();
	private float lastX, lastY;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
	}

	public void setAspectRatio(int x, int y) {
		aspectX = Math.max(1, x);
		aspectY = Math.max(1, y);
		resetCrop();
	}

	public void setFixedAspectRatio(boolean fixed) {
		fixedAspectRatio = fixed;
		resetCrop();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		super.setImageBitmap(bm);
		resetCrop();
	}

	/**
	 * Fixed ratio gives the largest centred box of that ratio: a 400x300 bitmap at 16:9 gets cw =
	 * min(400, 533.3) = 400, ch = 225, so the crop is (0, 37.5, 400, 262.5); otherwise the whole
	 * bitmap.
	 */
	private void resetCrop() {
		if (bitmap == null) {
			return;
		}
		float w = bitmap.getWidth(), h = bitmap.getHeight();
		if (fixedAspectRatio) {
			float cw = Math.min(w, h * aspectX / aspectY);
			float ch = cw * aspectY / aspectX;
			crop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
		} else {
			crop.set(0, 0, w, h);
		}
		invalidate();
	}

	/**
	 * 裁剪框里的那部分原图
	 */
	public Bitmap getCroppedImage() {
		if (bitmap == null) {
			return null;
		}
		// Edges are rounded to whole pixels, and width and height are at least 1 so a degenerate
		// box still yields a bitmap.
		return Bitmap.createBitmap(bitmap, Math.round(crop.left), Math.round(crop.top),
				Math.max(1, Math.round(crop.width())), Math.max(1, Math.round(crop.height())));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			RectF frame = new RectF();
			// The image matrix is relative to the content area, so the mapped frame is shifted by
			// the padding to land on the picture.
			getImageMatrix().mapRect(frame, crop);
			frame.offset(getPaddingLeft(), getPaddingTop());
			canvas.drawRect(frame, framePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			Matrix inverse = new Matrix();
			getImageMatrix().invert(inverse);
			float[] d = { event.getX() - lastX, event.getY() - lastY };
			// mapVectors ignores translation, so only the scale is undone and a screen delta
			// becomes a bitmap delta.
			inverse.mapVectors(d);
			// Clamping the move keeps the whole box inside the bitmap; the box slides without
			// changing size.
			float dx = Math.max(-crop.left, Math.min(bitmap.getWidth() - crop.right, d[0]));
			float dy = Math.max(-crop.top, Math.min(bitmap.getHeight() - crop.bottom, d[1]));
			crop.offset(dx, dy);
			invalidate();
		}
		// Updated on every event, including the first touch, so the first move measures from where
		// the finger went down.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
