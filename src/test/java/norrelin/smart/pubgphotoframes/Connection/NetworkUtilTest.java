/*
 * Checks the string that NetworkUtil.getConnectivityStatusString returns for a connected mobile
 * network and for a disconnected Wi-Fi network. Each check sets the active network on the shadowed
 * ConnectivityManager, then reads the result.
 */
package norrelin.smart.pubgphotoframes.Connection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {
    static String statusOf(int type, NetworkInfo.State state) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, type, 0, true, state));
        return NetworkUtil.getConnectivityStatusString(context);
    }

    // MainActivityTest covers no network and a connected Wi-Fi.
    @Test
    public void mobileIsNamedAndADisconnectedNetworkIsNotConnect() {
        assertEquals("MOBILE", statusOf(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        // A Wi-Fi network that is not connected is reported as not connected, not by its type
        // name.
        assertEquals("NOT_CONNECT", statusOf(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
    }
}
