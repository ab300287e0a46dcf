// Stands in for the sticker-view library: an icon drawn on a corner of the selected sticker.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int RIGHT_BOTOM = 3;

    final Drawable drawable;
    final int gravity;
    StickerIconEvent event;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent event) {
        this.event = event;
    }

    /** Half the larger side of the drawable; touches this close to the corner hit the icon. */
    float radius() {
        return Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 2f;
    }
}
