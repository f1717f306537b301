/*
 * Draws its drawable through a base matrix that fits the whole image centered in the view,
 * multiplied by a user matrix holding only zoom and pan; the product goes to setImageMatrix. A
 * nested detector turns touches into drag, fling and scale calls on this view, and each call edits
 * the user matrix and then re-applies, which centers a small image or closes gaps at the edges. A
 * new drawable clears the user matrix; a size change refits only the base.
 */
package com.cyvirex.android.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.cyvirex.android.gestures.GestureDetector;
import com.cyvirex.android.gestures.OnGestureListener;

/**
 * 可缩放图片：an ImageView the user can pinch to zoom (1x to 3x) and drag while zoomed. The photo
 * is first fitted whole inside the view; while it is zoomed the parent (a pager) does not take the
 * drag away.
 */
public class PhotoView extends ImageView implements OnGestureListener {

	private static final float MAX_SCALE = 3f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final GestureDetector detector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		detector = new DragScaleDetector(context);
		detector.setOnGestureListener(this);
	}

	/** The photo is always fitted whole and then zoomed by the user, whatever type is asked. */
	@Override
	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView's constructor can call setImageDrawable before this subclass's field
		// initializers run, so the matrix may still be null at that point.
		if (suppMatrix == null) {
			return;
		}
		suppMatrix.reset();
		updateBaseMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	private void updateBaseMatrix() {
		Drawable d = getDrawable();
		baseMatrix.reset();
		if (d != null && getWidth() > 0 && d.getIntrinsicWidth() > 0) {
			// CENTER scales evenly to fit and then centers: a 200x100 image in a 400x400 view
			// scales by 2 to 400x200, leaving 100 px above and below.
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	public float getScale() {
		// Reading the x scale as the zoom works because suppMatrix only ever receives even scales
		// and translations.
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d != null) {
			// Keeps the zoomed photo covering the view: no gap opens at an edge while dragging.
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			// The correction goes into the user matrix itself, so the clamp persists and the next
			// drag starts from the corrected position.
			suppMatrix.postTranslate(fix(rect.left, rect.right, getWidth()), fix(rect.top, rect.bottom, getHeight()));
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}

	/**
	 * Returns the shift for one axis. A span that fits is centered: span 200 starting at 50 in a
	 * 400 view gives (400-200)/2-50 = 50. A larger span only has gaps closed: start 30 gives -30,
	 * end 380 in a 400 view gives 20, otherwise 0.
	 */
	private static float fix(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		detector.onTouchEvent(event);
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(detector.isScaling() || getScale() > 1f);
		}
		return true;
	}

	@Override
	public void onDrag(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	/**
	 * The glide is one immediate step, not an animation: 1500 px/s moves the image 150 px at once,
	 * before clamping.
	 */
	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		// Glides on by a tenth of a second's worth of the release speed.
		onDrag(velocityX / 10, velocityY / 10);
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		// The product is clamped, not the factor: at 2.8 a factor of 1.2 would give 3.36, so the
		// target is 3 and the matrix is scaled by 3/2.8.
		float scale = getScale();
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
		suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
		applyMatrix();
	}

	/** Pinch through the platform's scale detector; one-finger drags and flings by hand. */
	private static class DragScaleDetector implements GestureDetector {
		private final ScaleGestureDetector scaleDetector;
		private final float touchSlop;
		private final float minFling;
		private OnGestureListener listener;
		private VelocityTracker velocityTracker;
		private float lastX, lastY;
		private boolean dragging;

		DragScaleDetector(Context context) {
			ViewConfiguration config = ViewConfiguration.get(context);
			touchSlop = config.getScaledTouchSlop();
			minFling = config.getScaledMinimumFlingVelocity();
			scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector d) {
					listener.onScale(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
					return true;
				}
			});
		}

		@Override
		public void setOnGestureListener(OnGestureListener listener) {
			this.listener = listener;
		}

		@Override
		public boolean isScaling() {
			return scaleDetector.isInProgress();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			scaleDetector.onTouchEvent(event);
			float x = event.getX(), y = event.getY();
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
				lastX = x;
				lastY = y;
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (velocityTracker != null) {
					velocityTracker.addMovement(event);
				}
				float dx = x - lastX, dy = y - lastY;
				if (!dragging) {
					// Once set, this stays true until the next ACTION_DOWN; with a slop of 16 px,
					// a move of 12 across and 12 down (about 17 px) starts the drag.
					dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
				}
				if (dragging && !isScaling() && event.getPointerCount() == 1) {
					listener.onDrag(dx, dy);
				}
				if (dragging) {
					lastX = x;
					lastY = y;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The drag goes on from the finger that stays down.
				int keep = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(keep);
				lastY = event.getY(keep);
				break;
			case MotionEvent.ACTION_UP:
				if (dragging && velocityTracker != null) {
					velocityTracker.addMovement(event);
					velocityTracker.computeCurrentVelocity(1000);
					float vx = velocityTracker.getXVelocity(), vy = velocityTracker.getYVelocity();
					if (Math.max(Math.abs(vx), Math.abs(vy)) >= minFling) {
						listener.onFling(x, y, vx, vy);
					}
				}
				// fall through
			case MotionEvent.ACTION_CANCEL:
				// UP falls through to here as well, so the tracker is freed at the end of every
				// gesture.
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			default:
				break;
			}
			return true;
		}
	}
}
