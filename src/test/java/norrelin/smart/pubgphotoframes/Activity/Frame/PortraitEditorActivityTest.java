/*
 * Drives PortraitEditorActivity under Robolectric with native graphics, checking photo picking,
 * dragging and flipping, frame choice through the pager, the back key, the save hand-off to the
 * filter screen, the sticker panel and the text dialog. Each test starts the activity through
 * launch with a "position" extra. It then works the activity's view fields with clicks and touch
 * events, and drains the main looper with idle so posted work runs before it asserts. Photos come
 * from a PNG written to a temporary folder and handed back as the picker's result. Frame colours
 * are compared by drawing the shown drawable and reading one pixel against the decoded resource.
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.refactor.lib.colordialog.PromptDialog;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import norrelin.smart.pubgphotoframes.Activity.Filter.FilterMainActivity;
import norrelin.smart.pubgphotoframes.Data.Load_Constant;
import norrelin.smart.pubgphotoframes.Data.ModelCake;
import norrelin.smart.pubgphotoframes.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitEditorActivityTest {
    /**
     * Each test gets a fresh directory, removed afterwards, to hold the picked photo file.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Replaced by every launch call; the tests read the activity's view fields through it
     * directly.
     */
    PortraitEditorActivity a;

    @Before
    public void setUp() {
        // As PortraitFragment.setlist builds it.
        Load_Constant.framelist_portrait.clear();
        // The list is static, so it is cleared first; otherwise it would grow with every test.
        // Launch positions index into it, so position 2 means the entry named f3.
        for (int i = 1; i <= 15; i++) Load_Constant.framelist_portrait.add(new ModelCake("f" + i, "f" + i));
    }

    void launch(int position) {
        Intent intent = new Intent().putExtra("position", position);
        // setup() takes the activity through create, start and resume and makes it visible, with
        // the intent carrying the frame index.
        a = Robolectric.buildActivity(PortraitEditorActivity.class, intent).setup().get();
        idle();
    }

    static void idle() {
        // Robolectric's main looper does not run posted tasks on its own, so this runs everything
        // queued up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers a 2x1 photo, red left and blue right, as the picker's result. */
    void pick() throws Exception {
        // Two pixels in different colours make a horizontal flip visible at x=0: red before the
        // flip, blue after it.
        Bitmap b = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        b.setPixel(0, 0, Color.RED);
        b.setPixel(1, 0, Color.BLUE);
        File f = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the exact red and blue survive the round trip through the file.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This takes the picker request that the activity started on launch. receiveResult needs
        // that same intent to route the result back to the activity.
        Intent request = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        idle();
    }

    static int pixel(Drawable d, int x, int y) {
        // The drawable is drawn at its intrinsic size so that pixel coordinates match the source
        // image.
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    /** Waits for Glide's background load into the frame view, then reads its border colour. */
    int frameColor() throws Exception {
        // Polls up to 250 times with 20 ms sleeps, about 5 seconds, idling each time so the image
        // load posted back to the main thread can land. If it never arrives, the drawable stays
        // null and the pixel call fails.
        for (int i = 0; i < 250 && a.Imgcreate.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return pixel(a.Imgcreate.getDrawable(), 1, 1);
    }

    int frameColorOf(int drawable) {
        // The expected colour comes straight from the decoded resource, read at the same point
        // (1,1) that frameColor reads.
        return BitmapFactory.decodeResource(a.getResources(), drawable).getPixel(1, 1);
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The down time and event time are the same instant. The event goes straight to the view,
        // not through the window's hit-testing.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void photoIsPickedMovedAndFlipped() throws Exception {
        launch(0);
        pick();
        // The picked photo is shown unflipped, so its left pixel is red.
        assertEquals(Color.RED, pixel(a.Imgpick.getDrawable(), 0, 0));

        // A drag from (10,10) to (30,50) is expected to move the view by the gesture's delta:
        // 30-10 = 20 across and 50-10 = 40 down.
        touch(a.Imgpick, MotionEvent.ACTION_DOWN, 10, 10);
        touch(a.Imgpick, MotionEvent.ACTION_MOVE, 30, 50);
        touch(a.Imgpick, MotionEvent.ACTION_UP, 30, 50);
        assertEquals(20f, a.Imgpick.getTranslationX(), 0.01f);
        assertEquals(40f, a.Imgpick.getTranslationY(), 0.01f);

        // The first flip mirrors the photo, so the blue right pixel lands at x=0; the second flip
        // puts red back.
        a.Imgflip.performClick();
        assertEquals(Color.BLUE, pixel(a.Imgpick.getDrawable(), 0, 0));
        a.Imgflip.performClick();
        assertEquals(Color.RED, pixel(a.Imgpick.getDrawable(), 0, 0));
    }

    @Test
    public void frameFromPositionAndPagerAndBack() throws Exception {
        launch(2);
        // Position 2 selects the third list entry, so the frame must match drawable f3.
        assertEquals(frameColorOf(R.drawable.f3), frameColor());

        a.Imgframe.performClick();
        idle();
        assertEquals(View.VISIBLE, a.mPager.getVisibility());
        // instantiateItem at index 3 returns the fourth page's fragment. Clicking its image is
        // expected to pick that frame (f4) and hide the pager.
        Fragment page = (Fragment) a.mPager.getAdapter().instantiateItem(a.mPager, 3);
        page.getView().findViewById(R.id.Img).performClick();
        assertEquals(View.GONE, a.mPager.getVisibility());
        assertEquals(frameColorOf(R.drawable.f4), frameColor());

        // Back closes an open panel first, then leaves.
        a.Imgframe.performClick();
        // With the panel open, the first back press only hides it. The second back press finishes
        // the activity.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, a.mPager.getVisibility());
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveWarnsWithoutPhotoAndHandsSnapshotOn() throws Exception {
        launch(0);
        // Discards the picker request from launch, so the later null check sees only what Save
        // starts.
        shadowOf(a).getNextStartedActivity();
        a.Savebtn.performClick();
        // Without a photo, Save shows a PromptDialog and starts no screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertNull(shadowOf(a).getNextStartedActivity());

        launch(0);
        pick();
        // Clearing the shared bitmap first proves the snapshot read below was stored by this Save.
        Load_Constant.getInstance().bitmap = null;
        a.Savebtn.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(FilterMainActivity.class.getName(), started.getComponent().getClassName());
        Bitmap shot = Load_Constant.getInstance().bitmap;
        // The snapshot is as wide as the capture view.
        assertEquals(a.Cvscreenshot.getWidth(), shot.getWidth());
        // The photo's red half, fitted across the frame's width, is in the snapshot.
        assertEquals(Color.RED, shot.getPixel(shot.getWidth() / 8, shot.getHeight() / 2));
    }

    @Test
    public void stickerPanelAddsStickerAndCloses() {
        launch(0);
        a.Imgsticker.performClick();
        idle();
        assertEquals(View.VISIBLE, a.RLsticker_list.getVisibility());
        // Clicks the app_name view inside the first row of the sticker list, which is expected to
        // add a DrawableSticker.
        a.sticker_list.getChildAt(0).findViewById(R.id.app_name).performClick();
        assertTrue(a.stickerView.getStickers().get(0) instanceof DrawableSticker);
        a.imgclosesticker.performClick();
        assertEquals(View.GONE, a.RLsticker_list.getVisibility());
    }

    @Test
    public void textDialogRefusesBlankAndAddsChosenFontAndColour() {
        launch(0);
        // These statics outlive a single test, so they are reset to give the dialog a known start.
        PortraitEditorActivity.defaultFont = null;
        PortraitEditorActivity.textcolor = 0;
        a.ImgText.performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText et = d.findViewById(R.id.et_save);
        // A single space counts as blank: a toast is shown and the dialog stays open.
        et.setText(" ");
        d.findViewById(R.id.btn_add_text_dialog).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        et.setText("Hi");
        ((RecyclerView) d.findViewById(R.id.font_recycler_view)).getChildAt(1).performClick();
        d.findViewById(R.id.btn_color).performClick();
        // Runs the posted work after opening the colour panel, so the grid has child views to
        // click.
        idle();
        ((GridView) d.findViewById(R.id.grid_view_color)).getChildAt(3).performClick();
        // With text present, the dialog closes. The new sticker carries the text, the fourth entry
        // of R.array.colors and the font chosen in the list.
        d.findViewById(R.id.btn_add_text_dialog).performClick();
        assertFalse(d.isShowing());
        TextSticker t = (TextSticker) a.stickerView.getStickers().get(0);
        assertEquals("Hi", t.getText());
        assertEquals(a.getResources().getIntArray(R.array.colors)[3], t.getTextColor());
        assertNotNull(t.getTypeface());
        // The same Typeface instance must also be held in the static defaultFont.
        assertSame(PortraitEditorActivity.defaultFont, t.getTypeface());

        // No colour chosen in the next dialog: the text is drawn in the colour that its box showed.
        a.ImgText.performClick();
        idle();
        d = ShadowDialog.getLatestDialog();
        // This dialog is closed with no colour picked.
        d.findViewById(R.id.btn_add_text_dialog).performClick();
        assertEquals(((EditText) d.findViewById(R.id.et_save)).getCurrentTextColor(),
                ((TextSticker) a.stickerView.getStickers().get(0)).getTextColor());
    }
}
