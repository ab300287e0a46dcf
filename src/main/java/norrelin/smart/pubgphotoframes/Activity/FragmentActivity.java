/*
 * Hosts a two-page ViewPager whose adapter builds a PortraitFragment for page 0 and a
 * LanscapeFragment for page 1, each titled to match.
 */
package norrelin.smart.pubgphotoframes.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import norrelin.smart.pubgphotoframes.Fragment.LanscapeFragment;
import norrelin.smart.pubgphotoframes.Fragment.PortraitFragment;
import norrelin.smart.pubgphotoframes.R;

/**
 * Opened by the home button: the portrait and the landscape frames as two titled pages.
 */
public class FragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ViewPager pager = findViewById(R.id.pager);
        // The support fragment manager, because the pages are support-library fragments.
        pager.setAdapter(new FramePagerAdapter(getSupportFragmentManager()));
    }

    static class FramePagerAdapter extends FragmentPagerAdapter {

        FramePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the landscape page; getCount keeps positions to 0
            // and 1.
            return position == 0 ? new PortraitFragment() : new LanscapeFragment();
        }

        @Override
        public int getCount() {
            // Must stay in step with the two branches in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab titles follow the same 0-or-other split as getItem.
            return position == 0 ? "Portrait" : "Landscape";
        }
    }
}
