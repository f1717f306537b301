/*
 * Scroll view that passes over-scroll events to one optional listener, with a flag telling whether
 * the vertical scroll was clamped at a bound; events at the top position are not passed on.
 */
package com.cyvirex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @ClassName: BottomScrollView
 * @PackageName: com.cyvirex.android.widget
 */

public class BottomScrollView extends ScrollView {

    public BottomScrollView(final Context context) {
        super(context);
    }

    public BottomScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A scrollY of zero is the top, so only other positions reach the listener; clampedY is
        // true when the scroll hit the content limit, such as the bottom.
        if (scrollY != 0 && null != scrollBottomListener) {
            scrollBottomListener.onScrollBottomListener(clampedY);
        }
    }

    private OnScrollToBottomListener scrollBottomListener;

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        scrollBottomListener = listener;
    }

    public interface OnScrollToBottomListener {
        public void onScrollBottomListener(boolean isBottom);
    }
}
