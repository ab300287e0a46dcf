package norrelin.smart.pubgphotoframes.Activity;

import android.support.v7.app.AppCompatActivity;

public class FragmentActivity extends AppCompatActivity {
}
