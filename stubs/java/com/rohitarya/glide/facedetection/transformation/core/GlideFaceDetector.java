package com.rohitarya.glide.facedetection.transformation.core;

import android.content.Context;

/**
 * Stand-in for the Glide face-detection library, whose detector needs Google Play services on a
 * device. The editors only initialise it, so this keeps the context and does nothing else.
 */
public class GlideFaceDetector {
    private static Context context;

    public static void initialize(Context context) {
        GlideFaceDetector.context = context.getApplicationContext();
    }
}
