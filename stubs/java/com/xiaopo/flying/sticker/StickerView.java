// Stands in for the sticker-view library: a layer that draws stickers over its children and lets touches move them.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickerView extends FrameLayout {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Starts with no icons, unlike the library's view, which starts with its default delete, zoom
     * and flip icons.
     */
    private List<BitmapStickerIcon> icons = Collections.emptyList();
    private boolean locked;
    private boolean constrained;
    private OnStickerOperationListener listener;
    private Sticker current;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final Matrix downMatrix = new Matrix();
    private int mode = NONE;
    private boolean moved;
    private float downX, downY, downDistance, downAngle;
    private Sticker lastTapSticker;
    private long lastTapUpTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.WHITE);
        iconPaint.setColor(0x99000000);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
        return this;
    }

    /** Adds the sticker centred in the view at its own size and selects it. */
    public StickerView addSticker(Sticker sticker) {
        // Places the sticker at once at its own size, unlike the library, which waits for layout
        // when needed and scales the sticker to fit the view; before layout, width and height are
        // 0, so a 200 by 100 sticker lands at (-100, -50).
        sticker.matrix.setTranslate((getWidth() - sticker.width()) / 2f, (getHeight() - sticker.height()) / 2f);
        stickers.add(sticker);
        current = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
        return this;
    }

    public void removeAllStickers() {
        stickers.clear();
        current = null;
        invalidate();
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current == null || locked) {
            return;
        }
        float[] lt = current.map(0, 0), rt = current.map(current.width(), 0);
        float[] rb = current.map(current.width(), current.height()), lb = current.map(0, current.height());
        canvas.drawLines(new float[]{lt[0], lt[1], rt[0], rt[1], rt[0], rt[1], rb[0], rb[1],
                rb[0], rb[1], lb[0], lb[1], lb[0], lb[1], lt[0], lt[1]}, borderPaint);
        for (BitmapStickerIcon icon : icons) {
            float[] p = corner(icon);
            float r = icon.radius();
            canvas.drawCircle(p[0], p[1], r, iconPaint);
            icon.drawable.setBounds((int) (p[0] - r), (int) (p[1] - r), (int) (p[0] + r), (int) (p[1] + r));
            icon.drawable.draw(canvas);
        }
    }

    /** Where the icon's centre sits: its corner of the selected sticker. */
    private float[] corner(BitmapStickerIcon icon) {
        float x = icon.gravity == BitmapStickerIcon.LEFT_TOP ? 0 : current.width();
        float y = icon.gravity == BitmapStickerIcon.RIGHT_BOTOM ? current.height() : 0;
        return current.map(x, y);
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (current == null) {
            return null;
        }
        for (BitmapStickerIcon icon : icons) {
            float[] p = corner(icon);
            if (Math.hypot(x - p[0], y - p[1]) <= icon.radius()) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under the point, or null. */
    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stickers lie over the children, so a touch on one is taken before the children see it.
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null);
    }

    /** A touch that misses every sticker and icon, or any touch while locked, is left to the views below. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }
        float x = ev.getX(), y = ev.getY();
        // Only the first finger is followed, unlike the library, which also scales and rotates the
        // touched sticker with a two-finger pinch.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                BitmapStickerIcon icon = findIcon(x, y);
                if (icon != null) {
                    iconDown(icon, x, y);
                    return true;
                }
                Sticker sticker = findSticker(x, y);
                if (sticker == null) {
                    return false;
                }
                current = sticker;
                mode = DRAG;
                moved = false;
                downX = x;
                downY = y;
                downMatrix.set(sticker.matrix);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    moved |= Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop;
                    if (moved) {
                        drag(x - downX, y - downY);
                    }
                } else if (mode == ZOOM) {
                    float[] c = centre(downMatrix);
                    float scale = distance(c, x, y) / downDistance;
                    current.matrix.set(downMatrix);
                    current.matrix.postScale(scale, scale, c[0], c[1]);
                    current.matrix.postRotate(angle(c, x, y) - downAngle, c[0], c[1]);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == ZOOM && listener != null) {
                    listener.onStickerZoomFinished(current);
                } else if (mode == DRAG) {
                    dragUp(ev);
                }
                mode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return true;
    }

    private void iconDown(BitmapStickerIcon icon, float x, float y) {
        Sticker sticker = current;
        // Delete and flip act here on the touch down, unlike the library, which runs them when the
        // finger lifts from the icon.
        if (icon.event instanceof DeleteIconEvent) {
            stickers.remove(sticker);
            current = null;
            if (listener != null) {
                listener.onStickerDeleted(sticker);
            }
        } else if (icon.event instanceof FlipHorizontallyEvent) {
            sticker.flipped = !sticker.flipped;
            if (listener != null) {
                listener.onStickerFlipped(sticker);
            }
        } else if (icon.event instanceof ZoomIconEvent) {
            mode = ZOOM;
            downMatrix.set(sticker.matrix);
            float[] c = centre(downMatrix);
            downDistance = distance(c, x, y);
            downAngle = angle(c, x, y);
        }
        invalidate();
    }

    private void drag(float dx, float dy) {
        current.matrix.set(downMatrix);
        current.matrix.postTranslate(dx, dy);
        if (constrained) {
            float[] c = centre(current.matrix);
            current.matrix.postTranslate(Math.min(Math.max(c[0], 0), getWidth()) - c[0],
                    Math.min(Math.max(c[1], 0), getHeight()) - c[1]);
        }
    }

    private void dragUp(MotionEvent ev) {
        if (moved) {
            lastTapSticker = null;
            if (listener != null) {
                listener.onStickerDragFinished(current);
            }
            return;
        }
        if (listener != null) {
            listener.onStickerClicked(current);
        }
        // A second tap on the same sticker whose DOWN follows the first tap's UP in time is a double tap.
        boolean doubleTap = current == lastTapSticker
                && ev.getDownTime() - lastTapUpTime <= ViewConfiguration.getDoubleTapTimeout();
        lastTapSticker = doubleTap ? null : current;
        lastTapUpTime = ev.getEventTime();
        if (doubleTap && listener != null) {
            listener.onStickerDoubleTapped(current);
        }
    }

    private float[] centre(Matrix matrix) {
        float[] p = {current.width() / 2f, current.height() / 2f};
        matrix.mapPoints(p);
        return p;
    }

    private static float distance(float[] c, float x, float y) {
        return (float) Math.hypot(x - c[0], y - c[1]);
    }

    private static float angle(float[] c, float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]));
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
