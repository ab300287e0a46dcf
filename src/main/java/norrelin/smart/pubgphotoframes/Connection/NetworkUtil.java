package norrelin.smart.pubgphotoframes.Connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import norrelin.smart.pubgphotoframes.Data.Load_Constant;

public class NetworkUtil {
    /**
     * NOT_CONNECT when no network is connected, WIFI or MOBILE for those, and the type's name for
     * any other connected network.
     */
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return Load_Constant.NOT_CONNECT;
        }
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return Load_Constant.CONNECT_TO_WIFI;
        }
        if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            return Load_Constant.CONNECT_TO_MOBILE;
        }
        return activeNetwork.getTypeName();
    }
}
