package com.cyvirex.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyvirex.android.R;

/**
 * 圆形头像。The image is scaled to fill the view (centre crop) and clipped to the largest circle
 * that fits inside the padding; an optional ring of border_width in border_color is drawn on top.
 */
public class CircleImageView extends ImageView {

	private static final int DEFAULT_BORDER_COLOR = Color.WHITE;

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	private int borderWidth = 0;
	private int borderColor = DEFAULT_BORDER_COLOR;

	// The shader is rebuilt only when the drawable or the view size changes.
	private Bitmap bitmap;
	// true when bitmap is a copy drawn from a non-bitmap drawable; it is redrawn on every draw so
	// animated drawables (such as a fade-in transition) keep showing their current state
	private boolean ownBitmap;
	private Drawable shaderSource;
	private int shaderWidth;
	private int shaderHeight;

	public CircleImageView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
			borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
			borderColor = a.getColor(R.styleable.CircleImageView_border_color, DEFAULT_BORDER_COLOR);
			a.recycle();
		}
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// forces a new shader on the next draw
		shaderSource = null;
		invalidate();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		shaderSource = null;
		invalidate();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		shaderSource = null;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		if (drawable != shaderSource || width != shaderWidth || height != shaderHeight) {
			buildShader(drawable, width, height);
		} else if (ownBitmap && bitmap != null) {
			bitmap.eraseColor(Color.TRANSPARENT);
			drawInto(drawable, bitmap);
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		float radius = Math.min(width, height) / 2f;
		if (bitmap != null) {
			canvas.drawCircle(cx, cy, radius, bitmapPaint);
		}
		if (borderWidth > 0) {
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderWidth);
			// the ring is drawn just inside the edge so it is not cut off
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}

	private void buildShader(Drawable drawable, int width, int height) {
		shaderSource = drawable;
		shaderWidth = width;
		shaderHeight = height;
		bitmap = toBitmap(drawable, width, height);
		if (bitmap == null) {
			bitmapPaint.setShader(null);
			return;
		}
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// centre crop: scale so the shorter side fills the view, then centre the rest
		float bw = bitmap.getWidth();
		float bh = bitmap.getHeight();
		float scale = Math.max(width / bw, height / bh);
		float dx = getPaddingLeft() + (width - bw * scale) / 2f;
		float dy = getPaddingTop() + (height - bh * scale) / 2f;
		shaderMatrix.reset();
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(dx, dy);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
	}

	/**
	 * A BitmapDrawable gives its own bitmap. Any other drawable (colour, shape, transition of the
	 * image loader) is drawn once into a bitmap of the view's size.
	 */
	private Bitmap toBitmap(Drawable drawable, int width, int height) {
		ownBitmap = false;
		if (drawable instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable) drawable).getBitmap();
			if (b != null) {
				return b;
			}
		}
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		if (drawable instanceof ColorDrawable || w <= 0 || h <= 0) {
			w = width;
			h = height;
		}
		try {
			Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			drawInto(drawable, b);
			ownBitmap = true;
			return b;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	private void drawInto(Drawable drawable, Bitmap target) {
		// the drawable's own bounds are kept as ImageView set them
		Rect old = drawable.copyBounds();
		drawable.setBounds(0, 0, target.getWidth(), target.getHeight());
		drawable.draw(new Canvas(target));
		drawable.setBounds(old);
	}
}
