/*
 * A LinearLayout declaring an icon and a label, both null at the start; the constructors only pass
 * their arguments on to LinearLayout.
 */
package com.cyvirex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ImageTextButton extends LinearLayout {
	private ImageView icon = null;
	private TextView label = null;

	public ImageTextButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
