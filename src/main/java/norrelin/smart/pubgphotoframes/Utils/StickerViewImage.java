package norrelin.smart.pubgphotoframes.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.widget.ImageView;

import norrelin.smart.pubgphotoframes.R;

/**
 * The picked photo as a movable image. It fills the view, centred as fitCenter draws it. In edit
 * it shows a border round the image and a delete handle in its top-left corner. A touch on the
 * image makes it the one in edit and drags it; touches outside the image are not consumed, so
 * they reach the views below.
 */
public class StickerViewImage extends ImageView {
    private OperationListener mListener;
    private boolean mInEdit;
    private final Paint mBorderPaint = new Paint();
    private final Drawable mDeleteHandle;
    private float mDownX;
    private float mDownY;

    public StickerViewImage(Context context) {
        super(context);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mDeleteHandle = ContextCompat.getDrawable(context, R.drawable.sticker_ic_close_white_18dp);
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        invalidate();
    }

    public boolean getInEdit() {
        return mInEdit;
    }

    /**
     * Sets the alpha of the drawn image, 0 (clear) to 255 (opaque).
     */
    public void OpasityBitmap(int opacity) {
        setImageAlpha(opacity);
    }

    /**
     * Where the image is drawn, in this view's coordinates; empty when there is none.
     */
    private RectF imageRect() {
        RectF rect = new RectF();
        if (getDrawable() != null) {
            rect.set(getDrawable().getBounds());
            getImageMatrix().mapRect(rect);
        }
        return rect;
    }

    /**
     * The delete handle, at its own size inside the image's top-left corner.
     */
    private Rect handleRect(RectF image) {
        return new Rect((int) image.left, (int) image.top,
                (int) image.left + mDeleteHandle.getIntrinsicWidth(), (int) image.top + mDeleteHandle.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mInEdit) {
            RectF rect = imageRect();
            canvas.drawRect(rect, mBorderPaint);
            mDeleteHandle.setBounds(handleRect(rect));
            mDeleteHandle.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mInEdit && handleRect(imageRect()).contains((int) x, (int) y)) {
                    mListener.onDeleteClick();
                    return true;
                }
                if (!imageRect().contains(x, y)) {
                    return false;
                }
                mDownX = x;
                mDownY = y;
                mListener.onEdit(this);
                mListener.onTop(this);
                break;
            case MotionEvent.ACTION_MOVE:
                // Touch coordinates are this view's own, and the view follows the finger, so the
                // offset from the down point is the step still to go.
                setTranslationX(getTranslationX() + x - mDownX);
                setTranslationY(getTranslationY() + y - mDownY);
                break;
        }
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerViewImage stickerViewImage);

        void onTop(StickerViewImage stickerViewImage);
    }
}
