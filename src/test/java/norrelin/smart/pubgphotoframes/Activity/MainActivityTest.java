/*
 * Exercises MainActivity and the screens it leads to: the app slider fed from a local server, the
 * connectivity popup, the home button opening FragmentActivity's portrait and landscape frame
 * lists and then the editors, and the back key opening MoreAppsActivity. Before each test, serve
 * writes a two-app JSON list to a temporary file, starts AppListServer on it and points
 * Load_Constant.BASE_URL at it; stop closes the server afterwards. List loads finish off the main
 * thread, so waitFor polls while idling the main looper. Store links are checked as ACTION_VIEW
 * intents carrying the market URI that app builds.
 */
package norrelin.smart.pubgphotoframes.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.refactor.lib.colordialog.PromptDialog;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import norrelin.smart.pubgphotoframes.AppListServer;
import norrelin.smart.pubgphotoframes.Activity.Frame.LanscapeEditorActivity;
import norrelin.smart.pubgphotoframes.Activity.Frame.PortraitEditorActivity;
import norrelin.smart.pubgphotoframes.Data.Load_Constant;
import norrelin.smart.pubgphotoframes.MyApplication;
import norrelin.smart.pubgphotoframes.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Path apps;
    AppListServer server;

    @Before
    public void serve() throws Exception {
        // The path is kept so that a test can rewrite the list after the server has started, as
        // emptyAppListHidesSlider does.
        apps = tmp.newFile("apps.json").toPath();
        Files.write(apps, ("[" + app(1, "Alpha") + "," + app(2, "Beta") + "]").getBytes());
        server = new AppListServer(apps);
        // BASE_URL is a static field, so every test points it at its own server.
        Load_Constant.BASE_URL = server.url();
    }

    @After
    public void stop() {
        server.close();
    }

    static String app(int id, String name) {
        // The id is written as a JSON string. store_link is the exact value that assertStore later
        // expects for that id.
        return "{\"id\":\"" + id + "\",\"name\":\"" + name
                + "\",\"banner\":\"http://127.0.0.1:9/b.png\",\"store_link\":\"market://details?id=app" + id + "\"}";
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Tries up to 100 times, 50 ms apart (about 5 seconds). On timeout it returns quietly, so
        // the caller's next assertion reports the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    static MainActivity launch() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(a).clearNextStartedActivities(); // the storage permission request
        return a;
    }

    static ShadowConnectivityManager network() {
        // The shadow lets tests choose which network, if any, the app sees as active.
        return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    static void assertOpens(Intent intent, Class<?> screen) {
        // Only the target class name is compared; extras are checked separately where they matter.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void assertStore(Intent intent, int id) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=app" + id, intent.getDataString());
    }

    @Test
    public void startsOnMyApplicationWithBoundHomeButton() {
        MainActivity a = launch();
        assertTrue(a.getApplication() instanceof MyApplication);
        // Each field must be the very view from the layout, not a copy or a separate inflation.
        assertSame(a.findViewById(R.id.btnhome), a.btnhome);
        assertTrue(a.btnhome.isShown());
        assertSame(a.findViewById(R.id.yes), a.yes);
        assertEquals(View.GONE, a.exitpopup.getVisibility());
    }

    static void tapSlide(MainActivity a, String name) {
        // The slides are matched by their description text rather than by child index; the test
        // fails if no child shows that name.
        ViewGroup pager = a.findViewById(R.id.daimajia_slider_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View slide = pager.getChildAt(i);
            if (name.contentEquals(((TextView) slide.findViewById(R.id.description)).getText())) {
                slide.performClick();
                return;
            }
        }
        fail("no slide " + name);
    }

    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void sliderShowsServerAppsAndAsksBeforeOpeningStore() throws Exception {
        MainActivity a = launch();
        ViewPagerEx pager = a.findViewById(R.id.daimajia_slider_viewpager);
        // The pager's adapter loops the slides, so the real adapter is unwrapped to count the two
        // apps.
        SliderAdapter slides = ((InfinitePagerAdapter) pager.getAdapter()).getRealAdapter();
        waitFor(() -> slides.getCount() == 2);
        assertEquals("Alpha", slides.getSliderView(0).getDescription());
        assertEquals("Beta", slides.getSliderView(1).getDescription());

        tapSlide(a, "Beta");
        // Answering no starts nothing. Answering yes opens Beta's store link, id 2.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(a).getNextStartedActivity());
        tapSlide(a, "Beta");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertStore(shadowOf(a).getNextStartedActivity(), 2);
    }

    @Test
    public void emptyAppListHidesSlider() throws Exception {
        // Rewritten before launch, so the first fetch already gets an empty list.
        Files.write(apps, "[]".getBytes());
        MainActivity a = launch();
        waitFor(() -> a.RelativeSlider.getVisibility() == View.GONE);
        assertEquals(View.GONE, a.RelativeSlider.getVisibility());
    }

    static View withText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first view in the dialog whose text matches, or null when there is none.
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void connectivityBroadcastShowsErrorPopupOnlyWithoutNetwork() {
        network().clearAllNetworks();
        // No active network is set before the activity is created.
        network().setActiveNetworkInfo(null);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = screen.get();
        // Left, come back to and left again: a paused screen shows no popup.
        screen.pause().resume().pause();
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        // While the screen is paused, the broadcast shows no popup.
        assertNull(ShadowDialog.getLatestDialog());
        screen.resume();
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        // After resume, the same broadcast with no network shows a PromptDialog and sets the
        // static isonline to false.
        assertTrue(popup instanceof PromptDialog && popup.isShowing());
        assertNotNull(withText(popup, "Connection Error !"));
        assertFalse(MainActivity.isonline);
        withText(popup, "Ok").performClick();
        assertFalse(popup.isShowing());

        // Now reports a connected Wi-Fi network.
        network().setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertTrue(MainActivity.isonline);
        // Coming online sets isonline to true and shows no second dialog, so exactly one dialog
        // has ever been shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** A finger's down and up at the middle of the row, sent through the window. */
    static void tapFrame(FragmentActivity f, RecyclerView frames, int position, Class<?> editor) {
        // Returns null, and so fails here, if the row at that position has not been laid out.
        View row = frames.findViewHolderForAdapterPosition(position).itemView;
        int[] at = new int[2];
        row.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Dispatched from the root view at the row's centre in window coordinates, so the list
            // handles it as a real tap.
            row.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f, 0));
        }
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(f).getNextStartedActivity();
        assertOpens(intent, editor);
        // The editor receives the tapped adapter position as its "position" extra.
        assertEquals(position, intent.getIntExtra("position", -1));
    }

    @Test
    public void homeButtonOpensFramePagesWhoseFramesOpenEditors() throws Exception {
        MainActivity a = launch();
        a.btnhome.performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertOpens(next, FragmentActivity.class);
        FragmentActivity f = Robolectric.buildActivity(FragmentActivity.class, next).setup().get();
        List<Fragment> pages = f.getSupportFragmentManager().getFragments();
        // The first fragment is taken as the portrait page and the second as the landscape page;
        // each must list 15 frames.
        RecyclerView portrait = pages.get(0).getView().findViewById(R.id.Rvframelist);
        RecyclerView landscape = pages.get(1).getView().findViewById(R.id.Rvframelist);
        assertEquals(15, portrait.getAdapter().getItemCount());
        assertEquals(15, landscape.getAdapter().getItemCount());
        tapFrame(f, portrait, 2, PortraitEditorActivity.class);

        ViewPager pager = f.findViewById(R.id.pager);
        View strip = pager.getChildAt(0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A tap near the right edge of the pager's first child; the check below expects it to
            // switch to page 1, the landscape list.
            strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, strip.getWidth() - 1, 1, 0));
        }
        // Advances simulated time by one second so the page change and its scroll timing can
        // finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll(); // the page scroll's frame, which no drawing runs here
        assertEquals(1, pager.getCurrentItem());
        ImageView frame = landscape.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.Imgcake);
        // The landscape row's image must be laid out wider than half the list.
        assertTrue(frame.getWidth() > landscape.getWidth() / 2);
        waitFor(() -> frame.getDrawable() != null);
        // Position 1 in the landscape list must show drawable l2, compared by its top-left pixel.
        assertEquals(BitmapFactory.decodeResource(f.getResources(), R.drawable.l2).getPixel(0, 0),
                ((GlideBitmapDrawable) frame.getDrawable()).getBitmap().getPixel(0, 0));
        tapFrame(f, landscape, 1, LanscapeEditorActivity.class);
    }

    @Test
    public void backOpensMoreAppsListingServerApps() throws Exception {
        MainActivity a = launch();
        // From the home screen, back opens MoreAppsActivity.
        a.onBackPressed();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertOpens(next, MoreAppsActivity.class);
        MoreAppsActivity m = Robolectric.buildActivity(MoreAppsActivity.class, next).setup().get();
        // The list is read as the first child of the activity's content view.
        ListView list = (ListView) ((ViewGroup) m.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getCount() == 2);
        assertEquals("Alpha", list.getItemAtPosition(0));
        assertEquals("Beta", list.getItemAtPosition(1));
        // Clicking item 1 must open Beta's store link.
        shadowOf(list).performItemClick(1);
        assertStore(shadowOf(m).getNextStartedActivity(), 2);
    }
}
