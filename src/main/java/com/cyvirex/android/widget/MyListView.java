/*
 * List view that, when dragged past its top or bottom edge, shifts its content by half the drag
 * and, after release, animates it back by posting itself as a Runnable with a growing step. A
 * downY of zero marks that no drag is being tracked.
 */
package com.cyvirex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * @ClassName: MyListView
 * @PackageName: com.cyvirex.android.widget
 * @Description: 靠边后手指继续滑动的时候自动回弹效果的ListView
 */
public class MyListView extends ListView implements Runnable {

    private float downY = 0.0f;

    private int offset = 0;

    private int speed = 10;

    private boolean reverse = false;


    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture is recorded only when idle, and that down event is consumed
                // without reaching ListView.
                if (((downY == 0.0f) && (offset == 0))) {
                    downY = ev.getY();
                    return result;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY != 0.0f) {
                    int moveY = (int) (downY - ev.getY());
                    // A moveY below zero means the finger moved down. For example, a down at 500
                    // and a move to 600 give -100 at the top, so the offset is -50 and the content
                    // shows 50 px below the top edge.
                    if (((moveY < 0) && (getFirstVisiblePosition() == 0)
                            && (getChildAt(0) == null || getChildAt(0).getTop() == 0))
                            || ((moveY > 0) && (getLastVisiblePosition() == (getCount() - 1)))) {
                        offset = (moveY / 2);
                        scrollTo(0, offset);
                        return result;
                    }
                }
                offset = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (offset != 0) {
                    speed = 1;
                    reverse = (offset >= 0);
                    post(this);
                    return result;
                }
                downY = 0.0f;
                offset = 0;
                break;
            default:
                break;
        }
        result = super.onTouchEvent(ev);
        return result;
    }

    @Override
    public void run() {
        // The step grows by one on each run, every 10 ms. An offset of -50 goes to -49, -47, -44 …
        // -5 and then 5, and crossing zero ends the bounce after ten runs.
        offset += (offset > 0) ? -speed : speed;
        scrollTo(0, offset);
        if (((reverse) && (offset <= 0)) || ((!reverse) && (offset >= 0))) {
            scrollTo(0, 0);
            offset = 0;
            downY = 0.0f;
            return;
        }
        speed += 1;
        postDelayed(this, 10);
    }
}
