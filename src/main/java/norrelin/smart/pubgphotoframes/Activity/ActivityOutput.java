package norrelin.smart.pubgphotoframes.Activity;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class ActivityOutput extends AppCompatActivity {
    ImageView Imgoutput;

    void Imgshare() {
    }

    void saveBitmap() {
    }

    void callwhtup() {
    }

    void callfb() {
    }

    void callinsta() {
    }
}
