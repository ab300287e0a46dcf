package norrelin.smart.pubgphotoframes.Utils;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import norrelin.smart.pubgphotoframes.Data.Load_Constant;

/**
 * Ads for one screen. The ad networks are a plain stand-in here: each call only logs the unit it
 * would use, and no ad view is added. isOnline answers from the device's connectivity.
 */
public class UtilityAdClass {
    private static final String TAG = "UtilityAdClass";
    Activity activity;
    boolean isGoogle;

    public UtilityAdClass(Activity activity, boolean isGoogle, boolean isShow) {
        this.activity = activity;
        this.isGoogle = isGoogle;
    }

    public UtilityAdClass(Activity activity, boolean isGoogle, boolean isShow, RelativeLayout adViewContainer, RelativeLayout adlayout) {
        this(activity, isGoogle, isShow);
    }

    public void loadInterstitial(String googleId, String facebookId) {
        Log.d(TAG, "interstitial stand-in: " + (isGoogle ? googleId : facebookId));
    }

    public void showInterstitial() {
        Log.d(TAG, "interstitial stand-in: nothing to show");
    }

    public void showBanner(String googleId, String facebookId) {
        Log.d(TAG, "banner stand-in: " + (isGoogle ? googleId : facebookId));
    }

    public void loadNativeAd(Activity activity, String id, LinearLayout container) {
        Log.d(TAG, "native ad stand-in: " + id);
    }

    public boolean isOnline() {
        return Load_Constant.isNetworkAvailable(activity);
    }
}
