// Stands in for the sticker-view library: an item drawn and moved by StickerView.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {
    /** Places the sticker's own box (0, 0, width, height) in the view. */
    final Matrix matrix = new Matrix();
    /** Mirrored about the vertical centre line; kept out of the matrix so the icons stay put. */
    boolean flipped;

    abstract int width();

    abstract int height();

    /** Draws the sticker in its own box. */
    abstract void drawContent(Canvas canvas);

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1, 1, width() / 2f, height() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    /** The point (x, y) of the sticker's box, in view coordinates. */
    float[] map(float x, float y) {
        float[] p = {x, y};
        matrix.mapPoints(p);
        return p;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= width() && p[1] >= 0 && p[1] <= height();
    }
}
