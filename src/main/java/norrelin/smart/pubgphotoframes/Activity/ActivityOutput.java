/*
 * Shows the bitmap stored in Load_Constant and lets the user save it to a public pictures
 * subfolder or send it out, either through a chooser or straight to one of three apps. Every path
 * writes a PNG through writePng, which reads the bitmap field set in onCreate. Shares write into a
 * share folder in the cache and pass a FileProvider link. Saves go to the folder named by
 * Load_Constant.AppName and are handed to the media scanner. Apart from the save toast and the
 * not-installed toast, failures are only printed.
 */
package norrelin.smart.pubgphotoframes.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import norrelin.smart.pubgphotoframes.Connection.DateTime;
import norrelin.smart.pubgphotoframes.Data.Load_Constant;
import norrelin.smart.pubgphotoframes.R;

/**
 * Shows the finished image from Load_Constant; saves it to the pictures folder or shares it.
 */
public class ActivityOutput extends AppCompatActivity {
    @BindView(R.id.Imgoutput)
    ImageView Imgoutput;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_output);
        ButterKnife.bind(this);
        // Read once, so a later change to the shared field does not reach this screen.
        bitmap = Load_Constant.getInstance().bitmap;
        Imgoutput.setImageBitmap(bitmap);
    }

    @OnClick(R.id.Slshare)
    void Imgshare() {
        try {
            startActivity(Intent.createChooser(shareIntent(), "Share image"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.Sldownload)
    void saveBitmap() {
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    Load_Constant.AppName.trim());
            File file = writePng(dir);
            // Lets gallery apps list the new file; the null callback means nothing waits for the
            // scan to finish.
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
            Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.Slwhtsup)
    void callwhtup() {
        shareTo("com.whatsapp", "WhatsApp");
    }

    @OnClick(R.id.Slfb)
    void callfb() {
        shareTo("com.facebook.katana", "Facebook");
    }

    @OnClick(R.id.Slinsta)
    void callinsta() {
        shareTo("com.instagram.android", "Instagram");
    }

    private void shareTo(String packageName, String appName) {
        try {
            // Only a lookup: NameNotFoundException means the app is absent, which gets a toast
            // instead of a failed start.
            getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, appName + " is not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // setPackage sends to that one app, so no chooser appears.
            startActivity(shareIntent().setPackage(packageName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the image to the cache and offers it as a content:// link of the FileProvider, as
     * Android 7 and later refuse file:// links that leave the app.
     */
    private Intent shareIntent() throws IOException {
        File file = writePng(new File(getCacheDir(), "share"));
        // The authority must match a provider declared for this package, or getUriForFile throws
        // IllegalArgumentException, which the callers catch.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The receiver may read the content link without storage permission of its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return share;
    }

    /**
     * Named by the current date and time, with the colons that some storage refuses made dashes.
     */
    private File writePng(File dir) throws IOException {
        dir.mkdirs();
        File file = new File(dir, DateTime.getCurrentDataTime().replace(':', '-') + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closed in finally so the file handle is released even if compress throws.
            out.close();
        }
        return file;
    }
}
