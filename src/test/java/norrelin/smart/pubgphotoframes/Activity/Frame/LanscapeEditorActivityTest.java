/*
 * Robolectric tests of the landscape frame editor. Each test fills Load_Constant.framelist_lanscap
 * with fifteen items, l1 to l15, and launches the editor with a position extra. The first intent
 * the editor starts is kept as the photo-pick request, which pick later answers with a result.
 * Helpers build raw MotionEvents and dispatch them through the root view, so a touch reaches
 * whichever view lies under its point. Other helpers render views to bitmaps and wait for Glide's
 * background load. The tests cover the picked photo as a StickerViewImage, the frame pager,
 * picture and text stickers, opacity, drag and pinch gestures, back handling and the saved
 * capture.
 */
package norrelin.smart.pubgphotoframes.Activity.Frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.IntPredicate;

import cn.refactor.lib.colordialog.PromptDialog;
import norrelin.smart.pubgphotoframes.Activity.Filter.FilterMainActivity;
import norrelin.smart.pubgphotoframes.Data.Load_Constant;
import norrelin.smart.pubgphotoframes.Data.ModelCake;
import norrelin.smart.pubgphotoframes.R;
import norrelin.smart.pubgphotoframes.Utils.StickerViewImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanscapeEditorActivityTest {
    private LanscapeEditorActivity a;
    /**
     * The intent the editor started to pick a photo; pick answers it.
     */
    private Intent pickRequest;

    @Before
    public void setUp() {
        // Replaced before every test with fifteen items, each carrying l1 to l15 in both of its
        // fields.
        Load_Constant.framelist_lanscap = new ArrayList<>();
        for (int i = 1; i <= 15; i++) Load_Constant.framelist_lanscap.add(new ModelCake("l" + i, "l" + i));
    }

    private void launch(int position) {
        // The position extra selects which list item the editor opens with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanscapeEditorActivity.class).putExtra("position", position);
        a = Robolectric.buildActivity(LanscapeEditorActivity.class, intent).setup().get();
        // The editor starts the photo picker while it is being set up, so the first started intent
        // is that request.
        pickRequest = shadowOf(a).getNextStartedActivity();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers the picker's result: a red square photo, or nothing when cancelled. */
    private void pick(boolean ok) {
        Bitmap b = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFFF0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://photos/1");
        // The PNG bytes are served for a content URI through the shadow content resolver, so the
        // editor opens the photo through a content provider.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // A cancelled pick delivers RESULT_CANCELED with no data intent.
        shadowOf(a).receiveResult(pickRequest, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                ok ? new Intent().setData(uri) : null);
        idle();
    }

    /** Waits for Glide to load the frame, then gives the colour of its border. */
    private int frameColor() throws Exception {
        // Polls up to 200 times, 20 ms each, about 4 s, until Glide has set a drawable.
        for (int i = 0; i < 200 && a.Imgcreate.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The loaded frame's pixel (0, 0) is compared with the resource's own corner pixel.
        return ((GlideBitmapDrawable) a.Imgcreate.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private int color(int drawable) {
        return BitmapFactory.decodeResource(a.getResources(), drawable).getPixel(0, 0);
    }

    /** Sends one touch to v's window, each pointer at (x, y) in v's coordinates. */
    private static void touch(View v, int action, float... xy) {
        int[] at = new int[2];
        // The root view hit-tests in window coordinates, so v's window offset is added to every
        // pointer.
        v.getLocationInWindow(at);
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            // Pointer i gets id i, so touch(v, ACTION_DOWN, 10, 20) sends one pointer at v's (10,
            // 20).
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = at[0] + xy[2 * i];
            pc[i].y = at[1] + xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now; n pointers, no meta or button state, precision 1,
        // no device, edge or source flags.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    /**
     * A down, one move by (dx, dy) and an up at the moved point; with dx and dy both zero this is
     * a tap.
     */
    private static void drag(View v, float x, float y, float dx, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void tap(View v, float x, float y) {
        drag(v, x, y, 0, 0);
    }

    private static void tap(View v) {
        tap(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    private static Bitmap render(View v) {
        // Draws v into a bitmap of its own size, so pixels are read in v's coordinates.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Left, top, right and bottom of the pixels that pass. */
    private static int[] bounds(Bitmap b, IntPredicate pass) {
        // Starts inverted, left at the width and right at -1, so a bitmap with no passing pixel
        // returns right < left.
        int[] r = {b.getWidth(), b.getHeight(), -1, -1};
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                if (pass.test(b.getPixel(x, y))) {
                    r[0] = Math.min(r[0], x);
                    r[1] = Math.min(r[1], y);
                    r[2] = Math.max(r[2], x);
                    r[3] = Math.max(r[3], y);
                }
            }
        }
        return r;
    }

    @Test
    public void pickedPhotoBecomesTheImageInEdit() {
        launch(0);
        FrameLayout frames = a.findViewById(R.id.backgroundFrames);
        // A cancelled pick adds nothing, and backgroundFrames keeps its one child.
        pick(false);
        assertEquals(1, frames.getChildCount());
        pick(true);
        // A picked photo becomes child 1, above that child, and it is both the current image and
        // in edit.
        StickerViewImage image = (StickerViewImage) frames.getChildAt(1);
        assertSame(image, a.mCurrentViewImage);
        assertTrue(image.getInEdit());
        // The frame's border ends the edit, a touch on the image starts it, its handle deletes it.
        tap(a.Imgcreate, 4, 4);
        assertFalse(image.getInEdit());
        // This point, 40 below the view's centre, is taken to lie on the drawn photo.
        tap(image, image.getWidth() / 2f, image.getHeight() / 2f + 40);
        assertTrue(image.getInEdit());
        float[] corner = {0, 0};
        // The image matrix maps the drawable's (0, 0) to its drawn top-left corner, so 5 pixels
        // inside it lands on the delete handle.
        image.getImageMatrix().mapPoints(corner);
        tap(image, corner[0] + 5, corner[1] + 5);
        assertEquals(1, frames.getChildCount());
        // Left and opened again: the new editor holds none of the old one's photos.
        pick(true);
        a.finish();
        launch(0);
        // The new activity's mViews holds none of the images added before finish.
        assertTrue(a.mViews.isEmpty());
    }

    @Test
    public void frameOfThePositionShowsAndThePagerReplacesIt() throws Exception {
        // Position 2 is the third item, so the editor opens with frame l3.
        launch(2);
        assertEquals(color(R.drawable.l3), frameColor());
        tap(a.Imgframe);
        // The pages beside the current one are faded out (fade factor 1) and shrunk.
        for (int i = 0; i < a.mPager.getChildCount(); i++) {
            View page = a.mPager.getChildAt(i);
            // The current page is the one whose left edge equals the pager's scroll offset.
            boolean current = page.getLeft() == a.mPager.getScrollX();
            assertEquals(current ? 1 : 0, page.getAlpha(), 0);
            // 0.75 is 1 - 1 * 0.25, CustomViewPager's shrink one page away from the centre.
            assertEquals(current ? 1 : 0.75, page.getScaleX(), 0);
        }
        // Jumps without animation to item 4, which is l5; a tap on the pager then picks that frame
        // and hides the pager.
        a.mPager.setCurrentItem(4, false);
        idle();
        tap(a.mPager);
        assertEquals(View.GONE, a.mPager.getVisibility());
        assertEquals(color(R.drawable.l5), frameColor());
    }

    @Test
    public void stickerListAddsAndIconsZoomAndDelete() {
        launch(0);
        tap(a.Imgsticker);
        // Tapping the first sticker in the list adds one sticker at the view's centre and hides
        // the list.
        tap(a.sticker_list.getChildAt(0));
        assertEquals(View.GONE, a.sticker_list.getVisibility());
        assertEquals(1, a.stickerView.getStickers().size());
        StickerView v = a.stickerView;
        float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
        // r is half of the sticker image's intrinsic width, so the added sticker spans cx - r to
        // cx + r.
        float r = a.getResources().getDrawable(R.mipmap.stickers1).getIntrinsicWidth() / 2f;
        // Below the sticker: the drag reaches the photo.
        drag(v, cx, cy + 1.5f * r, 0, 20);
        // 1.5r below the centre is outside the sticker, so only Imgpick moves, by the full 20.
        assertEquals(20, a.Imgpick.getTranslationY(), 0.5);
        // The zoom icon doubles it, so the same drag now moves the sticker instead.
        drag(v, cx + r, cy + r, r, r);
        drag(v, cx, cy + 1.5f * r, 0, 20);
        // Imgpick's translation stays 20, so the same drag now moved the doubled sticker, which
        // covers that point.
        assertEquals(20, a.Imgpick.getTranslationY(), 0.5);
        // The delete icon is on the top-left corner, now at (cx - 2r, cy - 2r) plus the 20 the
        // sticker moved down.
        tap(v, cx - 2 * r, cy - 2 * r + 20);
        assertTrue(v.getStickers().isEmpty());
    }

    @Test
    public void textDialogMakesOneTextStickerAndDoubleTapReopensIt() {
        launch(0);
        tap(a.ImgText);
        Dialog d = ShadowDialog.getLatestDialog();
        // A text of one space counts as empty, so the add button toasts instead of adding a
        // sticker.
        LanscapeEditorActivity.etName.setText(" ");
        tap(d.findViewById(R.id.btn_add_text_dialog));
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        LanscapeEditorActivity.etName.setText("Left text");
        // Caps, left alignment, the second font and colour 4 are each applied to etName, and the
        // asserts read them back.
        tap(d.findViewById(R.id.btn_cap));
        tap(d.findViewById(R.id.btn_left_text));
        Typeface font = LanscapeEditorActivity.etName.getTypeface();
        tap(((RecyclerView) d.findViewById(R.id.font_recycler_view)).getChildAt(1));
        tap(d.findViewById(R.id.btn_color));
        tap(((GridView) d.findViewById(R.id.grid_view_color)).getChildAt(4));
        tap(d.findViewById(R.id.btn_set_color));
        assertEquals("LEFT TEXT", LanscapeEditorActivity.etName.getText().toString());
        assertEquals(Gravity.LEFT, LanscapeEditorActivity.etName.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // assertNotSame is given the old font first; font then holds the new one for the sticker
        // check.
        assertNotSame(font, font = LanscapeEditorActivity.etName.getTypeface());
        tap(d.findViewById(R.id.btn_add_text_dialog));
        TextSticker s = (TextSticker) a.stickerView.getStickers().get(0);
        assertEquals("LEFT TEXT", s.getText());
        assertEquals(a.getResources().getIntArray(R.array.colors)[4], s.getTextColor());
        assertSame(font, s.getTypeface());

        // The flip icon sits on the top-right corner of the border round the sticker.
        StickerView v = a.stickerView;
        Bitmap before = render(v);
        // The text, in the wider font chosen, lies inside the white border round the sticker's box.
        int c = s.getTextColor();
        // Text pixels are non-transparent and within a summed RGB distance of 60 from the text
        // colour.
        int[] text = bounds(before, p -> Color.alpha(p) > 0 && Math.abs(Color.red(p) - Color.red(c))
                + Math.abs(Color.green(p) - Color.green(c)) + Math.abs(Color.blue(p) - Color.blue(c)) < 60);
        // Border pixels are mostly opaque and near white in every channel.
        int[] box = bounds(before, p -> Color.alpha(p) > 100 && Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200);
        assertTrue(box[0] < text[0] && text[2] < box[2] && box[1] < text[1] && text[3] < box[3]);
        // Scans down the middle column to the border's top row, then left from the right edge
        // along that row to its last drawn pixel; 3 pixels in from there is the flip icon.
        int y = 0, x = v.getWidth() - 1;
        while (before.getPixel(v.getWidth() / 2, y) == 0) y++;
        while (before.getPixel(x, y) == 0) x--;
        tap(v, x - 3, y);
        // Flipping the sticker must change the rendered pixels.
        assertFalse(before.sameAs(render(v)));

        // Two taps in quick succession count as a double tap and open a new text dialog for the
        // sticker.
        tap(v);
        tap(v);
        assertNotSame(d, d = ShadowDialog.getLatestDialog());
        tap(d.findViewById(R.id.btn_add_text_dialog));
        // Adding from the reopened dialog still leaves just one sticker.
        assertEquals(1, a.stickerView.getStickers().size());
        // No colour chosen in this dialog: the text is drawn in the colour that its box showed.
        assertEquals(LanscapeEditorActivity.etName.getCurrentTextColor(),
                ((TextSticker) a.stickerView.getStickers().get(0)).getTextColor());
    }

    @Test
    public void opacityBarChangesTheImageInEdit() {
        launch(0);
        tap(a.Imgopecity);
        assertEquals(View.VISIBLE, a.barOpacity.getVisibility());
        // Moving the bar while no image is in edit shows a toast asking for an image.
        a.barOpacity.setProgress(100);
        assertEquals(a.getString(R.string.toast_select_img), ShadowToast.getTextOfLatestToast());
        pick(true);
        a.barOpacity.setProgress(60);
        // Progress goes straight to the image's alpha: 60 gives 60.
        assertEquals(60, a.mCurrentViewImage.getImageAlpha());
    }

    @Test
    public void dragMovesAndPinchScalesAndTurns() {
        launch(0);
        // A drag from (20, 20) by (30, 10) moves Imgpick by exactly that much.
        drag(a.Imgpick, 20, 20, 30, 10);
        assertEquals(30, a.Imgpick.getTranslationX(), 0.5);
        assertEquals(10, a.Imgpick.getTranslationY(), 0.5);

        View t = a.Tvcustomtext;
        float cx = t.getWidth() / 2f, cy = t.getHeight() / 2f;
        touch(t, MotionEvent.ACTION_DOWN, cx - 10, cy);
        // The second pointer goes down as index 1, starting the pinch with span (20, 0).
        touch(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 10, cy, cx + 10, cy);
        // Two steps: the second is measured against the gesture's start, not the first step.
        touch(t, MotionEvent.ACTION_MOVE, cx - 10, cy - 10, cx + 10, cy + 10);
        // The final span is (0, 40): against the start span (20, 0) that is 40 / 20 = 2 and a turn
        // from 0 to 90 degrees.
        touch(t, MotionEvent.ACTION_MOVE, cx, cy - 20, cx, cy + 20);
        assertEquals(2, t.getScaleX(), 0.01);
        assertEquals(90, t.getRotation(), 0.5);
    }

    @Test
    public void backClosesAnOpenPanelFirst() {
        launch(0);
        tap(a.Imgsticker);
        // The first back press only hides the open sticker list and does not finish the activity.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, a.sticker_list.getVisibility());
        assertFalse(a.isFinishing());
        // With no panel open, back finishes the activity.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveWarnsWithoutPhotoAndCapturesWithoutHandlesOrIcons() {
        launch(0);
        // Save with no picked photo shows a PromptDialog and starts nothing.
        tap(a.Savebtn);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertNull(shadowOf(a).getNextStartedActivity());
        pick(true);
        tap(a.Imgsticker);
        tap(a.sticker_list.getChildAt(0));
        tap(a.Savebtn);
        // With a photo and a sticker, Save starts FilterMainActivity and leaves the capture as the
        // shared bitmap.
        assertEquals(FilterMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Bitmap shot = Load_Constant.getInstance().bitmap;
        // The photo shows where the image's delete handle and the sticker's delete icon were.
        int[] card = new int[2], image = new int[2];
        a.Cvscreenshot.getLocationInWindow(card);
        a.mCurrentViewImage.getLocationInWindow(image);
        float[] corner = {0, 0};
        a.mCurrentViewImage.getImageMatrix().mapPoints(corner);
        // Maps the handle's spot into card coordinates: the image view's window offset minus the
        // card's, plus the drawn corner, plus 14 pixels inward.
        assertEquals(0xFFFF0000, shot.getPixel(image[0] - card[0] + (int) corner[0] + 14, image[1] - card[1] + (int) corner[1] + 14));
        int r = a.getResources().getDrawable(R.mipmap.stickers1).getIntrinsicWidth() / 2;
        // The sticker sits at the card's centre, so its delete icon would be at centre - r; the
        // red photo shows there instead.
        assertEquals(0xFFFF0000, shot.getPixel(shot.getWidth() / 2 - r, shot.getHeight() / 2 - r));
    }
}
