/*
 * Robolectric test of the filter screen. It puts a uniform 4 by 4 bitmap into Load_Constant's
 * shared instance, clicks each filter button and reads the bitmap that Imgfilter then shows. It
 * then checks that Next starts ActivityOutput and leaves the chosen result as the shared bitmap.
 */
package norrelin.smart.pubgphotoframes.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import norrelin.smart.pubgphotoframes.Activity.Filter.FilterMainActivity;
import norrelin.smart.pubgphotoframes.Data.Load_Constant;
import norrelin.smart.pubgphotoframes.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterMainActivityTest {
    FilterMainActivity activity;

    /**
     * Clicks a filter and returns the bitmap the preview now draws; the cast fails if the preview
     * holds anything other than a BitmapDrawable.
     */
    Bitmap tap(int id) {
        activity.findViewById(id).performClick();
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.Imgfilter)).getDrawable()).getBitmap();
    }

    @Test
    public void filtersChangeThePreviewAndNextHandsTheResultOn() {
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 50, 20));
        Load_Constant.getInstance().bitmap = photo;
        activity = Robolectric.buildActivity(FilterMainActivity.class).setup().get();

        int gray = tap(R.id.Tvgray).getPixel(1, 1);
        assertNotEquals(Color.rgb(200, 50, 20), gray);
        // Gray gives equal red, green and blue, and the value must differ from the source colour.
        assertEquals(Color.red(gray), Color.green(gray));
        assertEquals(Color.green(gray), Color.blue(gray));
        int sepia = tap(R.id.Tvsepia).getPixel(1, 1);
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
        // Invert maps each channel c to 255 - c, so 200, 50, 20 become 55, 205, 235.
        assertEquals(Color.rgb(55, 205, 235), tap(R.id.Tvinvert).getPixel(1, 1));
        // Original restores the very bitmap object that was seeded, not a copy of it.
        assertSame(photo, tap(R.id.Tvoriginal));

        Bitmap chosen = tap(R.id.Tvgray);
        activity.findViewById(R.id.Tvnext).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityOutput.class.getName(), next.getComponent().getClassName());
        // Next hands on the gray result object itself as the shared bitmap.
        assertSame(chosen, Load_Constant.getInstance().bitmap);
    }
}
