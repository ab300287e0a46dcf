/*
 * Takes the editor's snapshot from Load_Constant, previews colour filters on it and, on next,
 * stores the chosen bitmap back into the same field before opening ActivityOutput. original is
 * never changed. Each filter button draws a new bitmap from it, so filters replace one another
 * rather than stack.
 */
package norrelin.smart.pubgphotoframes.Activity.Filter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import norrelin.smart.pubgphotoframes.Activity.ActivityOutput;
import norrelin.smart.pubgphotoframes.Data.Load_Constant;
import norrelin.smart.pubgphotoframes.R;

/**
 * Shows the editor's image from Load_Constant with a choice of colour filters, and hands the
 * chosen result on to ActivityOutput through the same field.
 */
public class FilterMainActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView Imgfilter;
    Bitmap original, filtered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        Imgfilter = findViewById(R.id.Imgfilter);
        // Both point at the same bitmap at first, so next without any filter passes the snapshot
        // on unchanged.
        original = filtered = Load_Constant.getInstance().bitmap;
        Imgfilter.setImageBitmap(original);
        for (int id : new int[]{R.id.Tvoriginal, R.id.Tvgray, R.id.Tvsepia, R.id.Tvinvert, R.id.Tvnext}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh identity matrix per click, so no earlier filter's settings carry over.
        ColorMatrix matrix = new ColorMatrix();
        switch (v.getId()) {
            case R.id.Tvoriginal:
                filtered = original;
                break;
            case R.id.Tvgray:
                matrix.setSaturation(0);
                filtered = applyFilter(matrix);
                break;
            case R.id.Tvsepia:
                // Grey first, then tinted brown.
                matrix.setSaturation(0);
                ColorMatrix tint = new ColorMatrix();
                // Scales red by 1, green by 0.85 and blue by 0.65 and keeps alpha; a grey pixel of
                // 200 becomes 200, 170, 130.
                tint.setScale(1f, 0.85f, 0.65f, 1f);
                // postConcat applies the tint after the desaturation, not before it.
                matrix.postConcat(tint);
                filtered = applyFilter(matrix);
                break;
            case R.id.Tvinvert:
                // Each colour channel becomes 255 minus itself and alpha is kept, so a red of 30
                // becomes 225.
                matrix.set(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                filtered = applyFilter(matrix);
                break;
            case R.id.Tvnext:
                Load_Constant.getInstance().bitmap = filtered;
                startActivity(new Intent(FilterMainActivity.this, ActivityOutput.class));
                // Returns so the preview is not set again while the next screen opens.
                return;
        }
        Imgfilter.setImageBitmap(filtered);
    }

    /**
     * Draws the original through the matrix into a new bitmap, so the original stays as it was.
     */
    private Bitmap applyFilter(ColorMatrix matrix) {
        // Same size as the original; ARGB_8888 keeps the alpha channel that every filter passes
        // through.
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(original, 0, 0, paint);
        return result;
    }
}
