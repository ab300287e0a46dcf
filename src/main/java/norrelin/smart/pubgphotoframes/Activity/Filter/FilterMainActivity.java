package norrelin.smart.pubgphotoframes.Activity.Filter;

import android.support.v7.app.AppCompatActivity;

public class FilterMainActivity extends AppCompatActivity {
}
