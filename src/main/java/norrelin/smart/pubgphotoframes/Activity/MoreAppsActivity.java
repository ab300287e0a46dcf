package norrelin.smart.pubgphotoframes.Activity;

import android.support.v7.app.AppCompatActivity;

public class MoreAppsActivity extends AppCompatActivity {
}
