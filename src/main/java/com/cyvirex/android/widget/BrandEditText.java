/*
 * EditText subclass whose three constructors and setTypeface override only forward their arguments
 * to EditText, so it behaves like a plain EditText.
 */
package com.cyvirex.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * @ClassName: BrandEditText
 * @PackageName: com.cyvirex.android.widget
 */

public class BrandEditText extends EditText {

    public BrandEditText(Context context) {
        super(context);
    }

    public BrandEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The typeface and style are passed through untouched; nothing is substituted.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
    }
}
