/*
 * Holds state that screens share through static fields and one lazily created instance. That state
 * covers the frame lists the fragments rebuild, the isBack flag that tells a list screen to reload
 * its interstitial on return, and the bitmap handed from an image tap to the output screen. It
 * also checks whether any network is connected and shows a warning dialog with a single "Ok"
 * button, using either fixed connection text or a caller's message.
 */
package norrelin.smart.pubgphotoframes.Data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import cn.refactor.lib.colordialog.PromptDialog;

import java.util.ArrayList;

import norrelin.smart.pubgphotoframes.R;

public class Load_Constant
{
    /**
     * Filled on the first getInstance call and returned by every later one, so the emoji array and
     * bitmap field exist once while the class stays loaded.
     */
    private static Load_Constant mInstance = null;
    public static String AppName=" Pubg Photo Editor ";

    public static String BASE_URL = "http://photoframes.example";//set Main url
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Starts true so a list screen's first onResume also loads an interstitial. LanscapeFragment
     * clears it there, and its adapter sets it again when a frame is opened.
     */
    public static boolean isBack = true;
    public static Uri uri_load;
    public static Bitmap load_bitmap;

    /**
     * NetworkChangeReceiver treats any status containing this text as offline.
     */
    public static final String NOT_CONNECT="NOT_CONNECT";
    public static final String CONNECT_TO_WIFI="WIFI";
    public static final String CONNECT_TO_MOBILE="MOBILE";

    public static Load_Constant getInstance() {
        if (mInstance == null) {
            mInstance = new Load_Constant();
        }
        return mInstance;
    }
    /**
     * FragmentViewImage stores the tapped quote image here just before starting ActivityOutput, so
     * the picture travels through this shared object rather than the intent.
     */
    public Bitmap bitmap;

    /**
     * Resource ids of 54 stickers, stickers1 through stickers54 in order, so index n holds sticker
     * n+1.
     */
    public int[] emoji = {
            R.mipmap.stickers1, R.mipmap.stickers2, R.mipmap.stickers3, R.mipmap.stickers4, R.mipmap.stickers5,
            R.mipmap.stickers6, R.mipmap.stickers7, R.mipmap.stickers8, R.mipmap.stickers9, R.mipmap.stickers10,
            R.mipmap.stickers11, R.mipmap.stickers12, R.mipmap.stickers13, R.mipmap.stickers14, R.mipmap.stickers15,
            R.mipmap.stickers16, R.mipmap.stickers17, R.mipmap.stickers18, R.mipmap.stickers19, R.mipmap.stickers20,
            R.mipmap.stickers21, R.mipmap.stickers22, R.mipmap.stickers23, R.mipmap.stickers24, R.mipmap.stickers25,
            R.mipmap.stickers26, R.mipmap.stickers27, R.mipmap.stickers28, R.mipmap.stickers29, R.mipmap.stickers30,
            R.mipmap.stickers31, R.mipmap.stickers32, R.mipmap.stickers33, R.mipmap.stickers34, R.mipmap.stickers35,
            R.mipmap.stickers36, R.mipmap.stickers37, R.mipmap.stickers38, R.mipmap.stickers39, R.mipmap.stickers40,
            R.mipmap.stickers41, R.mipmap.stickers42, R.mipmap.stickers43, R.mipmap.stickers44, R.mipmap.stickers45,
            R.mipmap.stickers46, R.mipmap.stickers47, R.mipmap.stickers48, R.mipmap.stickers49, R.mipmap.stickers50,
            R.mipmap.stickers51, R.mipmap.stickers52, R.mipmap.stickers53, R.mipmap.stickers54
    };
    public static ArrayList<ModelCake> framelist_portrait= new ArrayList<>();
    /**
     * LanscapeFragment.setlist replaces this list with a new fifteen-entry one each time it runs,
     * and its adapter's tap positions index into it.
     */
    public static ArrayList<ModelCake> framelist_lanscap= new ArrayList<>();
    /**
     * Returns true at the first network in the CONNECTED state. No connectivity service, a null
     * array or no connected entry gives false.
     */
    public static boolean isNetworkAvailable(final Activity ma) {
        ConnectivityManager connectivityManager = (ConnectivityManager)ma.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        NetworkInfo[] networkinfo = connectivityManager.getAllNetworkInfo();
        if (networkinfo == null) return false;
        for (int i=0;i<networkinfo.length;i++) {
            if(networkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any exception while building or showing the dialog is printed and swallowed, so a failed
     * popup leaves the caller running.
     */
    public void ShowConnection_PopUp(Activity ma)
    {
        try {
            PromptDialog dialog = new PromptDialog(ma);
            dialog.setDialogType(2)
                    .setAnimationEnable(true)
                    .setTitleText("Connection Error !")
                    .setContentText("Please check your internet connection and try again.")
                    .setPositiveListener("Ok", new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike the fixed-text overload, this one has no try block, so dialog errors reach the
     * caller. The message is shown after a run of leading spaces.
     */
    public void ShowConnection_PopUp(Activity ma,String massage)
    {
       PromptDialog dialog = new PromptDialog(ma);
        dialog.setDialogType(2)
                .setAnimationEnable(true)
                .setTitleText("Warning !")
                .setContentText("              "+massage)
                .setPositiveListener("Ok", new PromptDialog.OnPositiveListener() {
                            @Override
                            public void onClick(PromptDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
    }
}
