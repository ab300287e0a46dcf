/*
 * Runs the app's home screen: on create it loads ads, asks for storage permission, wires an exit
 * confirmation popup and, when online and enabled by a shared flag, fetches a promoted app list
 * for an image slider. setAd must run before the rest of onCreate, because it sets the ad helper
 * and the application object both used right after. The fetched app list is the state shared by
 * the slider and its click dialog: each slide carries its app's id, and the dialog looks that id
 * up again to open the app's store link. A network-change receiver is built in onCreate,
 * registered in onResume and unregistered in onPause, so it only listens while the screen is in
 * front.
 */
package norrelin.smart.pubgphotoframes.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.JsonArray;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import norrelin.smart.pubgphotoframes.Connection.NetworkChangeReceiver;
import norrelin.smart.pubgphotoframes.Data.Load_Constant;
import norrelin.smart.pubgphotoframes.MyApplication;
import norrelin.smart.pubgphotoframes.R;
import norrelin.smart.pubgphotoframes.Utils.ApiInterface;
import norrelin.smart.pubgphotoframes.Utils.PrefManager;
import norrelin.smart.pubgphotoframes.Utils.UtilityAdClass;

public class MainActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {
    RelativeLayout RelativeSlider;
    IntentFilter intentFilter;
    NetworkChangeReceiver receiver;
    UtilityAdClass utilityAdClass;
    PrefManager prefManager;
    Retrofit retrofit;
    ApiInterface restAPI;
    /**
     * Static, so the last connectivity state is shared by every instance and readable without one.
     */
    public static boolean isonline;

    @BindView(R.id.btnhome)
    CardView btnhome;
    @BindView(R.id.exitpopup)
    RelativeLayout exitpopup;
    @BindView(R.id.yes)
    Button yes;
    @BindView(R.id.no)
    Button no;
    /**
     * Request code passed to requestPermissions and matched when the result comes back.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;
    /**
     * Filled by the app list fetch and read by setSlider and the slider click dialog.
     */
    LinkedList<JSONObject> appList = new LinkedList<>();
    private Uri uri;
    MyApplication myApplication;
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Reading the first grant fails on an empty results array; the catch keeps that from
        // crashing the activity. The grant value itself is not acted on.
        if (requestCode == REQUEST_WRITE_PERMISSION) {
            try {
                int grant = grantResults[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void requestPermission() {
        try {
            // Runtime permission requests exist only from API 23 on; older versions grant at
            // install, so nothing is requested there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        prefManager = new PrefManager(this);
        // Must come before loadNativeAd and the slider check below: it creates utilityAdClass and
        // sets myApplication, which would otherwise be null there.
        setAd();
        utilityAdClass.loadNativeAd(this, getResources().getString(R.string.Native_1),
                findViewById(R.id.native_ad_container));
        requestPermission();
        // Builds the filter and receiver that onResume registers, so this has to run before the
        // first onResume.
        setconnection();
        RelativeSlider = findViewById(R.id.RelSlider);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming hides the popup and closes this screen; declining only hides the
                // popup.
                exitpopup.setVisibility(View.GONE);
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitpopup.setVisibility(View.GONE);
            }
        });
        // The slider shows only when the device is online and the shared isSelfListHot flag is
        // set; otherwise it stays hidden and no request is made.
        if (utilityAdClass.isOnline() && myApplication.pubgPhotoFrameAdClass.isSelfListHot) {
            RelativeSlider.setVisibility(View.VISIBLE);
            getAllApp();
        } else {
            RelativeSlider.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btnhome})
    void callhome(View v) {
        startActivity(new Intent(this, FragmentActivity.class));
        finish();
        // The interstitial is asked for after finish, so it shows over the screen that replaces
        // this one.
        utilityAdClass.showInterstitial();

    }



    /**
     * Fetches the app list. The Gson body is turned back into text and reparsed with org.json. A
     * null body becomes the text "null", which fails to parse; that and a failed request hide the
     * slider.
     */
    void getAllApp() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Load_Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        restAPI = retrofit.create(ApiInterface.class);
        Call<JsonArray> responseCall = restAPI.getAllAppHot();
        responseCall.enqueue(new retrofit2.Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // String.valueOf gives the Gson array's JSON text, which org.json parses again
                    // into objects the rest of the class reads with optString.
                    JSONArray jsonArray = new JSONArray(String.valueOf(response.body()));
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Appends rather than replaces, so appList grows with every successful
                            // fetch.
                            appList.add(jsonArray.getJSONObject(i));
                        }
                        // Slides are built only after the whole list is stored, because setSlider
                        // reads appList.
                        setSlider();
                    } else {
                        RelativeSlider.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("userJson", "e.getMessage():- " + e.getMessage());
                    RelativeSlider.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                RelativeSlider.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSliderClick(final BaseSliderView baseSliderView) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Alert!");
            alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
            alertDialogBuilder.setMessage("Do you want to open it on Play Store..?").setCancelable(false)
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The "extra" value is the app id that setSlider stored in the slide's
                            // bundle. Each list entry whose id matches, ignoring case, opens its
                            // store link, so duplicate ids open more than one.
                            String userPosition = "" + baseSliderView.getBundle().get("extra");
                            for (int i = 0; i < appList.size(); i++) {
                                if (userPosition.equalsIgnoreCase(appList.get(i).optString("id"))) {
                                    uri = Uri.parse(appList.get(i).optString("store_link"));
                                    gotoStore(uri);
                                }
                            }
                        }
                    })
                    .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int screenWidth = displaymetrics.widthPixels;
            AlertDialog alertDialog = alertDialogBuilder.create();
            // The dialog takes 90% of the screen width: on a 1080-pixel-wide screen that is 972
            // pixels.
            alertDialog.getWindow().setLayout((int) (screenWidth * 0.9F), ViewGroup.LayoutParams.WRAP_CONTENT);
            alertDialog.show();
        } catch (Exception e) {

        }
    }

    private void setSlider() {
        SliderLayout sliderShow = findViewById(R.id.slider);
        for (int i = 0; i < appList.size(); i++) {
            TextSliderView sliderView = new TextSliderView(MainActivity.this);
            sliderView
                    .description(appList.get(i).optString("name"))
                    .image(appList.get(i).optString("banner"))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            // Each slide carries its app id in a bundle so onSliderClick can find the matching
            // list entry.
            sliderView.bundle(new Bundle());
            sliderView.getBundle().putString("extra", appList.get(i).optString("id"));
            sliderShow.addSlider(sliderView);
        }
        sliderShow.setPresetTransformer(SliderLayout.Transformer.Stack);
        sliderShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderShow.setCustomAnimation(new DescriptionAnimation());
        // Slides change every 4000 milliseconds.
        sliderShow.setDuration(4000);
        sliderShow.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setAd() {
        // The application object holds the shared ad flags, which choose the ad helper's settings
        // here and gate the slider in onCreate.
        myApplication = (MyApplication) getApplicationContext();
        utilityAdClass = new UtilityAdClass(this, myApplication.pubgPhotoFrameAdClass.isGoogle,
                myApplication.pubgPhotoFrameAdClass.isFirst);
        utilityAdClass.loadInterstitial(getResources().getString(R.string.gInterstitial1),
                getResources().getString(R.string.fInterstitial1));
    }

    @Override
    public void onBackPressed() {
        // The default back handling closes this screen; MoreAppsActivity is then started with
        // CLEAR_TOP, which removes activities above an existing instance of it.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), MoreAppsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    public void connectionCallback(boolean isConnected) {
        // A lost connection also shows the popup from Load_Constant; regaining it only sets the
        // flag.
        if (isConnected == true) {
            isonline = true;
        } else {
            isonline = false;
            Load_Constant.getInstance().ShowConnection_PopUp(this);
        }
    }

    void setconnection() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume.
        unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(receiver, intentFilter);
    }

    private void gotoStore(Uri uri) {
        try {
            // If no installed app can open the link, the exception is ignored and nothing happens.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
