/*
 * Grid view that measures itself at the full height of all its rows rather than a scrolling
 * window, and reports no overlapping rendering.
 */
package com.cyvirex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * @ClassName: SocGridView
 * @PackageName: com.cyvirex.android.view
 * @Description: 阻止软件滚动的gridview
 */

public class SocGridView extends GridView {
    public SocGridView(Context context) {
        super(context);
    }

    public SocGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a measure spec keeps its mode in the top two
        // bits; AT_MOST with this bound makes the grid report its whole content height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
