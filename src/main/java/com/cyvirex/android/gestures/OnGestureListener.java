/*
 * Callbacks that receive a drag offset, a fling start point with its velocities, or a scale factor
 * with its focus point.
 */
package com.cyvirex.android.gestures;

public interface OnGestureListener {

    void onDrag(float dx, float dy);
    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
