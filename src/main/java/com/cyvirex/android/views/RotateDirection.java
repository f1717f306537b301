package com.cyvirex.android.views;

/**
 * Which way the pull arrow turns.
 */
enum RotateDirection {
	ANTICLOCKWISE, CLOCKWISE
}
