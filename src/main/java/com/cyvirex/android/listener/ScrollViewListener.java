/*
 * Callback that receives an ObservableScrollView's new and previous scroll positions on each
 * change.
 */
package com.cyvirex.android.listener;

import com.cyvirex.android.views.ObservableScrollView;

public interface ScrollViewListener {
    
    public void onScrollChanged(ObservableScrollView scrollView, 
    int x, int y, int oldx, int oldy);
}
