/*
 * Contract for a touch handler that reports gestures to a listener given through
 * setOnGestureListener.
 */
package com.cyvirex.android.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent event);
    boolean isScaling();
    void setOnGestureListener(OnGestureListener listener);

}
