package norrelin.smart.pubgphotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import norrelin.smart.pubgphotoframes.Activity.MainActivity;
import norrelin.smart.pubgphotoframes.Data.Load_Constant;

/**
 * The start (README): MainActivity under Robolectric, with the app-list stand-in serving the JSON
 * file named by the "apps" property, and a PNG of the home screen written to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        try (AppListServer server = new AppListServer(Paths.get(System.getProperty("apps")))) {
            Load_Constant.BASE_URL = server.url();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            SliderLayout slider = activity.findViewById(R.id.slider);
            for (int i = 0; i < 100 && slider.getCurrentSlider() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // A still picture: no further slide changes. Nothing draws frames here, so a first draw
            // lets the running page scroll end, and the pages' drawing caches from then are dropped.
            slider.stopAutoCycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screen.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ViewGroup pager = (ViewGroup) ((ViewGroup) slider.getChildAt(0)).getChildAt(0);
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).destroyDrawingCache();
            }
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Home screen of " + activity.getApplication().getClass().getSimpleName()
                    + " with the apps of " + System.getProperty("apps") + " from " + server.url()
                    + ": written to target/home.png");
        }
    }
}
