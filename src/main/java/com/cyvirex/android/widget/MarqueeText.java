/*
 * Text view that always claims focus and ignores focus changes, so marquee-ellipsized text keeps
 * scrolling even while another view holds real focus.
 */
package com.cyvirex.android.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * @ClassName: MarqueeText
 * @PackageName: com.cyvirex.android.widget
 */

public class MarqueeText extends BrandTextView {

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * TextView runs its marquee only for a focused or selected view, and returning true meets
     * that.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // 不调用父类方法，让textView没有focused也可以滚动
    }
}
