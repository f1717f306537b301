/*
 * RadioButton subclass whose three constructors and setTypeface override only forward their
 * arguments to RadioButton, so it acts exactly like a plain RadioButton.
 */
package com.cyvirex.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * @ClassName: BrandRadioButton
 * @PackageName: com.cyvirex.android.widget
 */

public class BrandRadioButton extends RadioButton {
    public BrandRadioButton(Context context) {
        super(context);
    }

    public BrandRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Typeface and style go to RadioButton as given; no other font is set.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
    }
}
