package norrelin.smart.pubgphotoframes.Activity.Frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import cn.refactor.lib.colordialog.PromptDialog;
import norrelin.smart.pubgphotoframes.Activity.Filter.FilterMainActivity;
import norrelin.smart.pubgphotoframes.Data.Load_Constant;
import norrelin.smart.pubgphotoframes.Data.ModelCake;
import norrelin.smart.pubgphotoframes.R;
import norrelin.smart.pubgphotoframes.Utils.StickerViewImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LanscapeEditorActivityTest.ResourceNames.class)
public class LanscapeEditorActivityTest {
    /**
     * On a device getIdentifier drops the leading '@' of "@drawable/l1", as the editor's names
     * have it; Robolectric's port of that lookup keeps it and finds nothing.
     */
    @Implements(value = AssetManager.class, minSdk = 34)
    public static class ResourceNames extends ShadowArscAssetManager14 {
        @Implementation
        protected static int nativeGetResourceIdentifier(long ptr, String name, String type, String pkg) {
            return ShadowArscAssetManager10.nativeGetResourceIdentifier(ptr, name.replaceFirst("^@", ""), type, pkg);
        }
    }

    private LanscapeEditorActivity a;
    private Intent pickRequest;

    @Before
    public void setUp() {
        Load_Constant.framelist_lanscap = new ArrayList<>();
        for (int i = 1; i <= 15; i++) Load_Constant.framelist_lanscap.add(new ModelCake("l" + i, "l" + i));
        // Glide also opens each frame as a file descriptor, and closing one needs java.io opened
        // to Robolectric (--add-opens); the stream alone decodes the PNG.
        Glide.get(RuntimeEnvironment.getApplication()).register(Uri.class, ParcelFileDescriptor.class,
                new ModelLoaderFactory<Uri, ParcelFileDescriptor>() {
                    public ModelLoader<Uri, ParcelFileDescriptor> build(Context c, GenericLoaderFactory f) {
                        return (model, width, height) -> null;
                    }

                    public void teardown() {
                    }
                });
    }

    private void launch(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanscapeEditorActivity.class).putExtra("position", position);
        a = Robolectric.buildActivity(LanscapeEditorActivity.class, intent).setup().get();
        pickRequest = shadowOf(a).getNextStartedActivity();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers the picker's result: a red square photo, or nothing when cancelled. */
    private void pick(boolean ok) {
        Bitmap b = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFFF0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://photos/1");
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pickRequest, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                ok ? new Intent().setData(uri) : null);
        idle();
    }

    /** Waits for Glide to load the frame, then gives the colour of its border. */
    private int frameColor() throws Exception {
        for (int i = 0; i < 200 && a.Imgcreate.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        Drawable d = a.Imgcreate.getDrawable();
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        return ((GlideBitmapDrawable) d).getBitmap().getPixel(0, 0);
    }

    private int resColor(int id) {
        return BitmapFactory.decodeResource(a.getResources(), id).getPixel(0, 0);
    }

    /** Sends a touch to the window at points given relative to view v. */
    private void touch(View v, int action, float... xy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = at[0] + xy[2 * i];
            pc[i].y = at[1] + xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    @Test
    public void pickedPhotoBecomesTheImageInEdit() {
        launch(0);
        FrameLayout frames = a.findViewById(R.id.backgroundFrames);
        pick(false);
        assertEquals(1, frames.getChildCount());
        pick(true);
        StickerViewImage image = (StickerViewImage) frames.getChildAt(1);
        assertSame(image, a.mCurrentViewImage);
        assertTrue(image.getInEdit());
    }

    @Test
    public void frameOfThePositionShowsAndThePagerReplacesIt() throws Exception {
        launch(2);
        assertEquals(resColor(R.drawable.l3), frameColor());
        a.Imgframe.performClick();
        assertEquals(View.VISIBLE, a.mPager.getVisibility());
        a.mPager.setCurrentItem(4, false);
        idle();
        touch(a.mPager, MotionEvent.ACTION_DOWN, a.mPager.getWidth() / 2f, a.mPager.getHeight() / 2f);
        touch(a.mPager, MotionEvent.ACTION_UP, a.mPager.getWidth() / 2f, a.mPager.getHeight() / 2f);
        assertEquals(View.GONE, a.mPager.getVisibility());
        assertEquals(resColor(R.drawable.l5), frameColor());
    }

    @Test
    public void opacityBarChangesTheImageInEdit() throws Exception {
        launch(0);
        a.Imgopecity.performClick();
        assertEquals(View.VISIBLE, a.barOpacity.getVisibility());
        a.barOpacity.setProgress(100);
        assertEquals(a.getString(R.string.toast_select_img), ShadowToast.getTextOfLatestToast());
        pick(true);
        a.barOpacity.setProgress(60);
        assertEquals(60, a.mCurrentViewImage.getImageAlpha());
    }

    @Test
    public void dragMovesAndPinchScalesAndTurns() throws Exception {
        launch(0);
        touch(a.Imgpick, MotionEvent.ACTION_DOWN, 20, 20);
        touch(a.Imgpick, MotionEvent.ACTION_MOVE, 50, 30);
        touch(a.Imgpick, MotionEvent.ACTION_UP, 50, 30);
        assertEquals(30, a.Imgpick.getTranslationX(), 0.5);
        assertEquals(10, a.Imgpick.getTranslationY(), 0.5);

        View t = a.Tvcustomtext;
        float cx = t.getWidth() / 2f, cy = t.getHeight() / 2f;
        touch(t, MotionEvent.ACTION_DOWN, cx - 10, cy);
        touch(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 10, cy, cx + 10, cy);
        // Two steps: the second is measured against the gesture's start, not the first step.
        touch(t, MotionEvent.ACTION_MOVE, cx - 10, cy - 10, cx + 10, cy + 10);
        touch(t, MotionEvent.ACTION_MOVE, cx, cy - 20, cx, cy + 20);
        assertEquals(2, t.getScaleX(), 0.01);
        assertEquals(90, t.getRotation(), 0.5);
    }

    @Test
    public void backClosesAnOpenPanelFirst() {
        launch(0);
        a.Imgsticker.performClick();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, a.sticker_list.getVisibility());
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveWarnsWithoutPhotoAndCapturesWithoutHandles() throws Exception {
        launch(0);
        a.Savebtn.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertNull(shadowOf(a).getNextStartedActivity());
        pick(true);
        a.Savebtn.performClick();
        assertEquals(FilterMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Bitmap shot = Load_Constant.getInstance().bitmap;
        assertEquals(a.Cvscreenshot.getWidth(), shot.getWidth());
        // The image's top-left corner, where its border and delete handle were drawn.
        int[] card = new int[2], image = new int[2];
        a.Cvscreenshot.getLocationInWindow(card);
        a.mCurrentViewImage.getLocationInWindow(image);
        float[] corner = {0, 0};
        a.mCurrentViewImage.getImageMatrix().mapPoints(corner);
        assertEquals(0xFFFF0000, shot.getPixel(image[0] - card[0] + (int) corner[0] + 14, image[1] - card[1] + (int) corner[1] + 14));
    }
}
