/*
 * Button subclass whose three constructors and setTypeface override only forward their arguments
 * to Button, so it behaves like a plain Button.
 */
package com.cyvirex.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * @ClassName: BrandButton
 * @PackageName: com.cyvirex.android.widget
 */

public class BrandButton extends Button {
    public BrandButton(Context context) {
        super(context);
    }

    public BrandButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Typeface and style reach Button unchanged; no font of its own is applied here.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
    }
}
