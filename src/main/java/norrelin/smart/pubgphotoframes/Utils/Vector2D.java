package norrelin.smart.pubgphotoframes.Utils;

import android.graphics.PointF;

/**
 * A 2D vector, used for the span between two fingers.
 */
public class Vector2D extends PointF {

    /**
     * Signed angle in degrees that turns vector1 onto vector2.
     */
    public static float getAngle(Vector2D vector1, Vector2D vector2) {
        double from = Math.atan2(vector1.y, vector1.x);
        double to = Math.atan2(vector2.y, vector2.x);
        return (float) Math.toDegrees(to - from);
    }
}
