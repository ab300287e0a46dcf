/*
 * Lets a view be dragged, pinch-scaled and twist-rotated by touch, by changing its translation,
 * scale and rotation properties. onTouch feeds every event to the ScaleGestureDetector, whose
 * ScaleGestureListener turns a two-finger gesture into a TransformInfo of deltas that move
 * applies. One-finger drags are handled in onTouch itself and pause while a scale gesture is in
 * progress. The enable flags and scale bounds are read on each event, so changing them takes
 * effect mid-gesture, and move re-pivots first so a new focus point does not make the view jump.
 */
package norrelin.smart.pubgphotoframes.Utils;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
    public boolean isRotateEnabled = true;
    public boolean isScaleEnabled = true;
    public boolean isTranslateEnabled = true;
    /**
     * mActivePointerId tracks the finger that drives drags; -1 means no finger is down.
     */
    private static final int INVALID_POINTER_ID = -1;
    private int mActivePointerId = INVALID_POINTER_ID;
    private ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(new ScaleGestureListener());
    /**
     * Copied into each TransformInfo; move clamps the combined scale to this range.
     */
    public float maximumScale = 10.0f;
    public float minimumScale = 0.1f;
    /**
     * Drag origin: the active finger's position at down or at a pointer hand-over, in the view's
     * own coordinates.
     */
    private float mPrevX;
    private float mPrevY;

    /**
     * Per-event deltas from the scale gesture, plus the pivot and scale bounds that move needs.
     */
    class TransformInfo {
        public float deltaAngle;
        public float deltaScale;
        public float deltaX;
        public float deltaY;
        public float maximumScale;
        public float minimumScale;
        public float pivotX;
        public float pivotY;

        private TransformInfo() {
        }
    }


    class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private float mPivotX;
        private float mPivotY;
        private Vector2D mPrevSpanVector;

        private ScaleGestureListener() {
            this.mPrevSpanVector = new Vector2D();
        }

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector scaleGestureDetector) {
            // Records the focus point and finger span at gesture start; onScale measures
            // translation and rotation against these values.
            this.mPivotX = scaleGestureDetector.getFocusX();
            this.mPivotY = scaleGestureDetector.getFocusY();
            this.mPrevSpanVector.set(scaleGestureDetector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector scaleGestureDetector) {
            MultiTouchListener.TransformInfo transformInfo = new MultiTouchListener.TransformInfo();
            // A disabled transform gets a neutral value (factor 1, zero angle, zero shift), so
            // move leaves that property unchanged.
            transformInfo.deltaScale = MultiTouchListener.this.isScaleEnabled ? scaleGestureDetector.getScaleFactor() : 1.0f;
            // Rotation is the angle from the starting span vector to the current one, computed by
            // Vector2D.getAngle.
            transformInfo.deltaAngle = MultiTouchListener.this.isRotateEnabled ? Vector2D.getAngle(this.mPrevSpanVector, scaleGestureDetector.getCurrentSpanVector()) : 0.0f;
            // The shift is the focus point's distance from where the gesture began.
            transformInfo.deltaX = MultiTouchListener.this.isTranslateEnabled ? scaleGestureDetector.getFocusX() - this.mPivotX : 0.0f;
            transformInfo.deltaY = MultiTouchListener.this.isTranslateEnabled ? scaleGestureDetector.getFocusY() - this.mPivotY : 0.0f;
            transformInfo.pivotX = this.mPivotX;
            transformInfo.pivotY = this.mPivotY;
            transformInfo.minimumScale = MultiTouchListener.this.minimumScale;
            transformInfo.maximumScale = MultiTouchListener.this.maximumScale;
            MultiTouchListener.move(view, transformInfo);
            return false;
        }
    }

    /**
     * Maps the delta through the view's matrix because touch coordinates arrive in the view's
     * scaled and rotated space; mapVectors ignores translation, so at scale 2 a local move of (5,
     * 0) becomes a 10-pixel shift and the view stays under the finger.
     */
    private static void adjustTranslation(View view, float deltaX, float deltaY) {
        float[] vector = {deltaX, deltaY};
        view.getMatrix().mapVectors(vector);
        view.setTranslationX(view.getTranslationX() + vector[0]);
        view.setTranslationY(view.getTranslationY() + vector[1]);
    }

    /**
     * Wraps a rotation into -180..180 with one 360 step, so 190 becomes -170 and -200 becomes 160.
     */
    private static float adjustAngle(float degrees) {
        if (degrees > 180.0f) {
            return degrees - 360.0f;
        }
        return degrees < -180.0f ? degrees + 360.0f : degrees;
    }

    /**
     * Moving the pivot changes where scale and rotation place the view, so the origin's on-screen
     * position is measured before and after and translation is corrected by the difference. At
     * scale 2, moving the pivot from 0 to 100 on x shifts the origin by -100, so translationX
     * gains 100 and the view stays put.
     */
    private static void computeRenderOffset(View view, float pivotX, float pivotY) {
        if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
            float[] prevPoint = {0.0f, 0.0f};
            view.getMatrix().mapPoints(prevPoint);
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);

            float[] currPoint = {0.0f, 0.0f};
            view.getMatrix().mapPoints(currPoint);

            float offsetY = currPoint[1] - prevPoint[1];
            float offsetX = currPoint[0] - prevPoint[0];

            view.setTranslationX(view.getTranslationX() - offsetX);
            view.setTranslationY(view.getTranslationY() - offsetY);
        }
    }

    private static void move(View view, TransformInfo info) {
        // The pivot is fixed first so the scale and rotation that follow happen around the gesture
        // focus without a visible jump.
        computeRenderOffset(view, info.pivotX, info.pivotY);

        adjustTranslation(view, info.deltaX, info.deltaY);

        // Clamp the new scale between the configured minimum and maximum
        float scale = Math.max(info.minimumScale, Math.min(info.maximumScale, view.getScaleX() * info.deltaScale));
        // Example: scale 9 times factor 1.5 gives 13.5, which is clamped to 10; X and Y share one
        // value, and only scaleX is read, so the aspect ratio is kept.
        view.setScaleX(scale);
        view.setScaleY(scale);

        view.setRotation(adjustAngle(view.getRotation() + info.deltaAngle));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees every event, even with translation disabled, so pinch and rotate keep
        // working.
        this.mScaleGestureDetector.onTouchEvent(view, event);

        if (this.isTranslateEnabled) {
            int action = event.getAction();
            // ACTION_MASK strips the pointer-index bits so the multi-finger variants match these
            // cases.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.mPrevX = event.getX();
                    this.mPrevY = event.getY();
                    // At ACTION_DOWN the only finger is at pointer index 0.
                    this.mActivePointerId = event.getPointerId(0);
                    break;

                case MotionEvent.ACTION_MOVE:
                    int pointerIndex = event.findPointerIndex(this.mActivePointerId);
                    if (pointerIndex != -1) {
                        float x = event.getX(pointerIndex);
                        float y = event.getY(pointerIndex);
                        // mPrevX is not updated on move: coordinates are relative to the view,
                        // which moves with the finger, so the distance from the down point stays
                        // the step still to apply.
                        if (!this.mScaleGestureDetector.isInProgress()) {
                            adjustTranslation(view, x - this.mPrevX, y - this.mPrevY);
                            break;
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    this.mActivePointerId = INVALID_POINTER_ID;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Extracts the index of the lifted pointer from the action's high bits.
                    int pointerIndexPointerUp = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(pointerIndexPointerUp);
                    if (pointerId == this.mActivePointerId) {
                        // When the driving finger lifts, the drag hands over to index 1 or 0, and
                        // re-basing mPrevX and mPrevY there keeps the view from jumping to the new
                        // finger.
                        int newPointerIndex = pointerIndexPointerUp == 0 ? 1 : 0;
                        this.mPrevX = event.getX(newPointerIndex);
                        this.mPrevY = event.getY(newPointerIndex);
                        this.mActivePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
            }
        }
        // Returning true claims the whole gesture, so later move and up events keep arriving.
        return true;
    }
}
