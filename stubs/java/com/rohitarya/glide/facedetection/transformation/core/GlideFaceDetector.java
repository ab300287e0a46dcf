package com.rohitarya.glide.facedetection.transformation.core;

import android.content.Context;

/**
 * Stand-in for the Glide face-detection library, whose detector needs Google Play services on a
 * device. The editors only initialise it, and this one has nothing to set up.
 */
public class GlideFaceDetector {

    public static void initialize(Context context) {
    }
}
