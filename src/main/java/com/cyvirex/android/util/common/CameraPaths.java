package com.cyvirex.android.util.common;

import android.os.Environment;

/**
 * Where a camera capture is written: the screens hand this file to the camera (request code 2)
 * and read it back afterwards.
 */
public class CameraPaths {

	public static String directory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mmd/camera";

	public static String fileName = "capture.jpg";
}
