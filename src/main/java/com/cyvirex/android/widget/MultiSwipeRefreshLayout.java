/*
 * SwipeRefreshLayout that leaves mostly sideways drags to its children, lets an optional callback
 * decide whether the child can scroll up, and paints an optional drawable from its styled
 * attributes over the whole view. The constructor reads the drawable and the touch slop once.
 * onSizeChanged stretches the drawable to the view size, and draw paints it after the children.
 */
package com.cyvirex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.cyvirex.android.R;

/**
 * @ClassName: MultiSwipeRefreshLayout
 * @PackageName: com.cyvirex.android.widget
 * @Description: 在水平方向上滑动不会滑动刷新
 */

public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * X of the last ACTION_DOWN, used as the reference for the sideways-drag test.
     */
    private float downX;
    private int touchSlop;

    public MultiSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiSwipeRefreshLayout, 0, 0);
        // Index 0 is the first attribute of the styleable, and the value is null when the layout
        // sets none. The drawable callback lets it invalidate this view, and setWillNotDraw(false)
        // makes sure draw runs.
        indicator = a.getDrawable(0);
        if (indicator != null) {
            indicator.setCallback(this);
            setWillNotDraw(false);
        }
        a.recycle();

        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
    }

    private CanChildScrollUpCallback canChildScrollUpCallback;

    private Drawable indicator;

    @Override
    public boolean canChildScrollUp() {
        if (canChildScrollUpCallback != null) {
            return canChildScrollUpCallback.canSwipeRefreshChildScrollUp();
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                // A sideways drag longer than the touch slop plus 60 px is not intercepted, so the
                // child keeps it; with a slop of 24 px the limit is 84 px.
                if (Math.abs(curX - downX) > touchSlop + 60) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (indicator != null) {
            indicator.setBounds(0, 0, w, h);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (indicator != null) {
            indicator.draw(canvas);
        }
    }

    public void setCanChildScrollUpCallback(CanChildScrollUpCallback canChildScrollUpCallback) {
        this.canChildScrollUpCallback = canChildScrollUpCallback;
    }

    public interface CanChildScrollUpCallback {
        boolean canSwipeRefreshChildScrollUp();
    }
}
