/*
 * Robolectric tests of the output screen and of one way into it. Before ActivityOutput is built,
 * each test puts a 6 by 4 blue bitmap with one yellow pixel into Load_Constant's shared instance.
 * The tests then click the screen's buttons and check the file saved under public Pictures, the
 * latest toast and the intent started. The last test shows a frame through FragmentViewImage and
 * checks the bitmap that a click on it hands to ActivityOutput.
 */
package norrelin.smart.pubgphotoframes.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import norrelin.smart.pubgphotoframes.Data.Load_Constant;
import norrelin.smart.pubgphotoframes.Data.ModelCake;
import norrelin.smart.pubgphotoframes.Fragment.FragmentViewImage;
import norrelin.smart.pubgphotoframes.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityOutputTest {
    Bitmap photo;
    ActivityOutput activity;

    @Before
    public void open() {
        // The single yellow pixel at (1, 2) makes the image asymmetric, so a flipped, rotated or
        // rescaled copy would fail sameAs.
        photo = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        photo.setPixel(1, 2, Color.YELLOW);
        // The activity is built only after this, and the first test expects Imgoutput to show this
        // very bitmap object.
        Load_Constant.getInstance().bitmap = photo;
        activity = Robolectric.buildActivity(ActivityOutput.class).setup().get();
    }

    /**
     * Clicks the view, runs the main looper's queued tasks so that posted work finishes, and
     * returns the next started intent, or null when the click started none.
     */
    Intent tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A share must be ACTION_SEND with a PNG type and a stream URI whose content decodes back to
     * pixels equal to photo.
     */
    void assertSendsPhoto(Intent send) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(photo.sameAs(BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri))));
    }

    @Test
    public void showsAndDownloadsTheImage() throws Exception {
        assertSame(photo, ((BitmapDrawable) activity.Imgoutput.getDrawable()).getBitmap());
        tap(R.id.Sldownload);
        // The download goes into a "Pubg Photo Editor" folder under the public Pictures directory;
        // the test expects exactly one file there, decoding to the same pixels, and a toast naming
        // its absolute path.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Pubg Photo Editor").listFiles();
        assertEquals(1, files.length);
        assertTrue(photo.sameAs(BitmapFactory.decodeStream(new FileInputStream(files[0]))));
        assertEquals("Saved to " + files[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesThroughAChooserOrToTheNamedApp() throws Exception {
        // The general share button opens a chooser, and the real send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = tap(R.id.Slshare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSendsPhoto((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT));

        int[] ids = {R.id.Slwhtsup, R.id.Slfb, R.id.Slinsta};
        String[][] apps = {{"com.whatsapp", "WhatsApp"}, {"com.facebook.katana", "Facebook"},
                {"com.instagram.android", "Instagram"}};
        // For each app button: while its package is not installed, the click starts nothing and
        // toasts the app's name; after installPackage registers the package, the same click starts
        // a send aimed at that package.
        for (int i = 0; i < ids.length; i++) {
            assertNull(tap(ids[i]));
            assertEquals(apps[i][1] + " is not installed", ShadowToast.getTextOfLatestToast());
            PackageInfo app = new PackageInfo();
            app.packageName = apps[i][0];
            shadowOf(activity.getPackageManager()).installPackage(app);
            Intent send = tap(ids[i]);
            assertEquals(apps[i][0], send.getPackage());
            assertSendsPhoto(send);
        }
    }

    @Test
    public void quoteImageOpensTheOutput() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity hosts FragmentViewImage with an empty URL and the name f2, and
        // the test expects the fragment to show drawable f2.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                FragmentViewImage.newInstance(new ModelCake("", "f2"), host, null, 0, true)).commitNow();
        ImageView img = (ImageView) host.findViewById(R.id.Img);
        // Glide loads off the main thread, so this polls up to 100 times, sleeping 50 ms and
        // advancing the main looper by 50 ms each time, about 5 s at most, until a
        // GlideBitmapDrawable is set.
        for (int i = 0; i < 100 && !(img.getDrawable() instanceof GlideBitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        int f2 = BitmapFactory.decodeResource(host.getResources(), R.drawable.f2).getPixel(0, 0);
        GlideBitmapDrawable shown = (GlideBitmapDrawable) img.getDrawable();
        assertEquals(f2, shown.getBitmap().getPixel(0, 0));

        // Clicking the shown image must start ActivityOutput and leave a new bitmap in
        // Load_Constant.
        img.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityOutput.class.getName(), next.getComponent().getClassName());
        Bitmap handed = Load_Constant.getInstance().bitmap;
        // The handed bitmap is read in the view's coordinates, with the image centred vertically:
        // a 400-high view showing a 300-high image gives top 50, so row 52 of the middle column
        // must carry f2's corner colour.
        int top = (img.getHeight() - shown.getIntrinsicHeight()) / 2;
        assertEquals(f2, handed.getPixel(handed.getWidth() / 2, top + 2));
    }
}
