/*
 * Turns each connectivity broadcast into a yes-or-no report by fetching a status string from
 * NetworkUtil and calling connectionCallback on the MainActivity given at construction.
 */
package norrelin.smart.pubgphotoframes.Connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import norrelin.smart.pubgphotoframes.Activity.MainActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {
    MainActivity ma;
    Context mContext;
    public NetworkChangeReceiver(MainActivity ma) {
        this.ma=ma;
    }
    @Override
    public void onReceive(final Context context, final Intent intent) {
        mContext=context;
        String status = NetworkUtil.getConnectivityStatusString(context);
        Log.e("Receiver ", ""+status);
        // Any status not containing the text NOT_CONNECT, whatever else it says, is reported as
        // connected.
        if(status.contains("NOT_CONNECT"))
        {ma.connectionCallback(false);}
        else
        {ma.connectionCallback(true);}
    }
}
