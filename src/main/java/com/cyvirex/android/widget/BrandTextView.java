/*
 * TextView subclass whose three constructors and setTypeface override only forward their arguments
 * to TextView, so it behaves like a plain TextView.
 */
package com.cyvirex.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @ClassName: BrandTextView
 * @PackageName: com.cyvirex.android.widget
 */

public class BrandTextView extends TextView {
    public BrandTextView(Context context) {
        super(context);
    }

    public BrandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The typeface and style are handed to TextView unchanged.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
    }
}
