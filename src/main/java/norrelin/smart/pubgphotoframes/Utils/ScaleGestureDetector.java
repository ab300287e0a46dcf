package norrelin.smart.pubgphotoframes.Utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger pinch detector driven by MultiTouchListener. A gesture begins when a second finger
 * goes down and ends when a finger lifts or the gesture is cancelled. Focus and span come from the
 * first two pointers of the current event. The scale factor compares the current span with the
 * span of the last event that onScale accepted (returned true for), so a listener that returns
 * false keeps measuring against the earlier event.
 */
public class ScaleGestureDetector {
    public interface OnScaleGestureListener {
        boolean onScale(View view, ScaleGestureDetector detector);

        boolean onScaleBegin(View view, ScaleGestureDetector detector);

        void onScaleEnd(View view, ScaleGestureDetector detector);
    }

    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
        public boolean onScale(View view, ScaleGestureDetector detector) {
            return false;
        }

        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return true;
        }

        public void onScaleEnd(View view, ScaleGestureDetector detector) {
        }
    }

    private final OnScaleGestureListener mListener;
    private boolean mInProgress;
    private float mFocusX;
    private float mFocusY;
    private final Vector2D mCurrSpanVector = new Vector2D();
    private float mPrevSpan;

    public ScaleGestureDetector(OnScaleGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (!mInProgress) {
            if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() >= 2) {
                measure(event);
                mPrevSpan = mCurrSpanVector.length();
                mInProgress = mListener.onScaleBegin(view, this);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            measure(event);
            if (mListener.onScale(view, this)) {
                mPrevSpan = mCurrSpanVector.length();
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            mListener.onScaleEnd(view, this);
            mInProgress = false;
        }
        return true;
    }

    private void measure(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        mFocusX = (x0 + x1) / 2;
        mFocusY = (y0 + y1) / 2;
        mCurrSpanVector.set(x1 - x0, y1 - y0);
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }

    public Vector2D getCurrentSpanVector() {
        return mCurrSpanVector;
    }

    /**
     * 1 when the earlier span was zero, as both fingers then touched one spot.
     */
    public float getScaleFactor() {
        return mPrevSpan > 0 ? mCurrSpanVector.length() / mPrevSpan : 1;
    }
}
