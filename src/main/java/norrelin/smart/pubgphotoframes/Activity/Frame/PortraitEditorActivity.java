/*
 * Runs the portrait frame editor. onCreate opens the image picker at once, shows the frame chosen
 * on the previous screen over the photo, and fills a frame pager and an emoji list as bottom
 * panels, with at most one of them open. The photo and the custom text can be dragged with
 * MultiTouchListener, and a text dialog puts one styled TextSticker into the sticker view. Save
 * locks the stickers, captures the Cvscreenshot card into Load_Constant and opens
 * FilterMainActivity, then tries an interstitial; onResume unlocks the stickers again.
 */
package norrelin.smart.pubgphotoframes.Activity.Frame;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import norrelin.smart.pubgphotoframes.Activity.Filter.FilterMainActivity;
import norrelin.smart.pubgphotoframes.Adapter.ColorAdapter;
import norrelin.smart.pubgphotoframes.Adapter.FontListAdapter;
import norrelin.smart.pubgphotoframes.Adapter.FragmentAdapter;
import norrelin.smart.pubgphotoframes.Adapter.SnapRecyclerAdapter;
import norrelin.smart.pubgphotoframes.Data.CustomViewPager;
import norrelin.smart.pubgphotoframes.Data.Load_Constant;
import norrelin.smart.pubgphotoframes.Fragment.FragmentViewImage;
import norrelin.smart.pubgphotoframes.Model.ColorModel;
import norrelin.smart.pubgphotoframes.MyApplication;
import norrelin.smart.pubgphotoframes.R;
import norrelin.smart.pubgphotoframes.Utils.MultiTouchListener;
import norrelin.smart.pubgphotoframes.Utils.UtilityAdClass;

/**
 * The portrait editor: the picked photo in Imgpick under the frame at the "position" extra, with
 * stickers and text on top. Save hands a snapshot to FilterMainActivity.
 */
public class PortraitEditorActivity extends AppCompatActivity implements View.OnClickListener
{

    @BindView(R.id.sticker_list)
    public RecyclerView sticker_list;

    @BindView(R.id.sticker_view)
    public StickerView stickerView;

    @BindView(R.id.Tvcustomtext)
    TextView Tvcustomtext;
    @BindView(R.id.Imgcreate)
    ImageView Imgcreate;
    @BindView(R.id.Imgpick)
    ImageView Imgpick;
    @BindView(R.id.ImgText)
    TextView ImgText;
    @BindView(R.id.Imgsticker)
    TextView Imgsticker;
    @BindView(R.id.Imgframe)
    TextView Imgframe;
    @BindView(R.id.Imgflip)
    TextView Imgflip;
    @BindView(R.id.imgclosesticker)
    ImageView imgclosesticker;
    @BindView(R.id.RLsticker_list)
    RelativeLayout RLsticker_list;
    @BindView(R.id.pager)
    CustomViewPager mPager;

    TextView Savebtn;
    CardView Cvscreenshot;

    /**
     * Static, as in the landscape editor: the font and colour adapters reach the open dialog's
     * text box and the chosen font and colour through these.
     */
    public static EditText etName;
    public static Typeface defaultFont;
    public static int textcolor;
    /**
     * Static, so the last confirmed text is prefilled in every later dialog, also in a new
     * instance of this screen within the same process.
     */
    static String defaultText = "Double tap";

    /**
     * Request code that onActivityResult checks to recognise the picker's answer.
     */
    private int PICK_IMAGE_REQUEST = 11;
    /**
     * The picked photo as decoded, null until one is picked.
     */
    Bitmap photo;
    /**
     * true means Imgpick shows the photo unflipped.
     */
    boolean flag = true;

    ArrayList<String> fontpath;
    int[] COLORS;
    /**
     * 0 means the next tap on the case button uppercases and 1 that it lowercases; an instance
     * field, so it carries over between dialogs.
     */
    private int capitalFlage;
    /**
     * Kept across dialogs on this screen; the three alignment buttons set it and confirm applies
     * it to the sticker.
     */
    private Layout.Alignment defaultAlignment = Layout.Alignment.ALIGN_CENTER;

    UtilityAdClass utilityAdClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.portrait_frame_editor_layout);

        ButterKnife.bind(this);

        // One colour model per entry is built in each text dialog.
        COLORS = getResources().getIntArray(R.array.colors);
        try {
            // The file names in the assets' font folder, handed to the font list of each text
            // dialog.
            fontpath = new ArrayList<>(Arrays.asList(getAssets().list("font")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        MyApplication myApplication = (MyApplication) getApplicationContext();
        utilityAdClass = new UtilityAdClass(PortraitEditorActivity.this,
                myApplication.pubgPhotoFrameAdClass.isGoogle, myApplication.pubgPhotoFrameAdClass.isSecond);

        // The picker opens before the UI is set up; its answer only arrives in onActivityResult
        // after onCreate has finished, so Imgpick is bound by then.
        pickimage();

        setUI();

        setViewPager();

        setstickerview();
    }

    void setUI() {
        Savebtn = findViewById(R.id.Savebtn);
        Cvscreenshot = findViewById(R.id.Cvscreenshot);

        try {
            // An out-of-range position leaves Imgcreate empty.
            setImg(Load_Constant.framelist_portrait.get(getIntent().getIntExtra("position", 0)).getImgurl());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The photo can be moved and scaled under the frame independently of the custom text.
        Imgpick.setOnTouchListener(new MultiTouchListener());
        Tvcustomtext.setText("Your Text Here");
        Tvcustomtext.setOnTouchListener(new MultiTouchListener());

        Imgframe.setOnClickListener(this);
        Imgsticker.setOnClickListener(this);
        ImgText.setOnClickListener(this);
        Imgflip.setOnClickListener(this);
        Savebtn.setOnClickListener(this);
        imgclosesticker.setOnClickListener(this);

        sticker_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sticker_list.setHasFixedSize(true);
        sticker_list.setAdapter(new SnapRecyclerAdapter(this, this, Load_Constant.getInstance().emoji));
    }

    /**
     * imgurl is a drawable name; the previous frame is cleared before Glide loads the new one.
     */
    void setImg(String imgurl) {
        Imgcreate.setImageDrawable(null);
        // getIdentifier turns the name into a drawable id, or 0 when no drawable has that name;
        // Glide then loads by that id.
        Glide.with(this).load(getResources().getIdentifier("@drawable/" + imgurl, null, getPackageName())).into(Imgcreate);
    }

    private void setViewPager() {
        // Picking a frame loads it into Imgcreate and hides the pager.
        FragmentViewImage.Callback callback = new FragmentViewImage.Callback() {
            @Override
            public void onItemClicked(String path) {
                setImg(path);
                mPager.setVisibility(View.GONE);
            }
        };
        mPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), this, Load_Constant.framelist_portrait, callback, false));
        mPager.setAnimationEnabled(true);
        mPager.setFadeEnabled(true);
        mPager.setFadeFactor(1f);
        // Opens the pager on the same frame that setUI displayed.
        mPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    void setstickerview() {
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
                BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp),
                BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        // Three corner icons: delete at top left, scale at bottom right, mirror at top right.
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        stickerView.setBackgroundColor(Color.TRANSPARENT);
        // Unlocked so stickers respond to touch and show their icons; Save locks them again.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    void pickimage() {
        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets the user choose which app supplies the picture; the answer returns with
        // PICK_IMAGE_REQUEST.
        startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a data URI, leaves photo and Imgpick as they were.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // decodeStream returns null for data it cannot decode, which leaves photo null so
                // Save still refuses to go on.
                photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                Imgpick.setImageBitmap(photo);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This hides both bottom panels. Callers show the panel they need afterwards.
     */
    void hideview() {
        mPager.setVisibility(View.GONE);
        RLsticker_list.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Closing both panels first means a tool tap always closes the other panel, and a second
        // tap on the same tool reopens rather than toggles.
        hideview();
        switch (view.getId()) {
            case R.id.Imgframe:
                mPager.setVisibility(View.VISIBLE);
                break;
            case R.id.Imgsticker:
                RLsticker_list.setVisibility(View.VISIBLE);
                break;
            case R.id.ImgText:
                addTextDialog();
                break;
            case R.id.Imgflip:
                // The mirror is always made from the photo as picked, so taps alternate.
                if (photo != null) {
                    // Without a photo the tap only closes the panels; flag starts true, so the
                    // first tap shows the mirror.
                    Imgpick.setImageBitmap(flag ? new LanscapeEditorActivity().FlipHorizontally(photo) : photo);
                    flag = !flag;
                }
                break;
            case R.id.Savebtn:
                try {
                    if (photo != null) {
                        // Locked stickers hide their icons, so they stay out of the snapshot.
                        stickerView.setLocked(true);
                        // The card is captured as currently drawn, with the stickers already
                        // locked above.
                        Cvscreenshot.setDrawingCacheEnabled(true);
                        Load_Constant.getInstance().bitmap = Bitmap.createBitmap(Cvscreenshot.getDrawingCache());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Cvscreenshot.setDrawingCacheEnabled(false);
                            }
                        }, 1000);

                        startActivity(new Intent(PortraitEditorActivity.this, FilterMainActivity.class));
                        // Cleared before the interstitial shows, so this screen's next onResume
                        // does not reload an ad unless something sets the flag again.
                        Load_Constant.isBack = false;
                        utilityAdClass.showInterstitial();
                    } else {
                        // Without a photo nothing is captured and a popup shows the error text
                        // instead.
                        Load_Constant.getInstance().ShowConnection_PopUp(this, getString(R.string.error_add_image));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * A new dialog on every call. Confirming replaces every sticker, as in the twin, with one text
     * sticker in the dialog's text, font, alignment and colour.
     */
    private void addTextDialog() {
        final Dialog dialog = new Dialog(PortraitEditorActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.input_text_dialog);
        // Neither Back nor a touch outside closes the dialog; only the add and cancel buttons
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final LinearLayout text_effect_layout = dialog.findViewById(R.id.text_effect_layout);
        final RelativeLayout color_effect_layout = dialog.findViewById(R.id.color_effect_layout);
        ((TextView) dialog.findViewById(R.id.txt_toolbar_title_dialog)).setText("Input Text");

        // Overwrites the static reference on each open, so the adapters always reach the box of
        // the newest dialog.
        etName = dialog.findViewById(R.id.et_save);
        etName.setTypeface(defaultFont);
        // Reset on every open to the box's starting colour; the colour choice can change it before
        // confirm.
        textcolor = etName.getCurrentTextColor();
        etName.setText(defaultText);
        // Puts the cursor at the end of the prefilled text.
        etName.setSelection(etName.getText().length());
        etName.requestFocus();

        RecyclerView mRecyclerView = dialog.findViewById(R.id.font_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(new FontListAdapter(this, fontpath, new ArrayList<Integer>()));

        ArrayList<ColorModel> colorList = new ArrayList<>();
        for (int color : COLORS) {
            ColorModel colorModel = new ColorModel();
            colorModel.setColor(color);
            // A new list per dialog, with no colour marked at the start.
            colorModel.setSelected(false);
            colorList.add(colorModel);
        }
        GridView gridView = dialog.findViewById(R.id.grid_view_color);
        ColorAdapter adapter = new ColorAdapter(this, colorList);
        gridView.setAdapter(adapter);
        // 8 columns in portrait and 15 otherwise, each cell one column's share of the width.
        int columns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 8 : 15;
        gridView.setNumColumns(columns);
        // At a width of 1080 px in portrait each cell gets 1080 / 8 = 135 px; at 1920 px in
        // landscape, 1920 / 15 = 128 px.
        adapter.setLayoutParams(getResources().getDisplayMetrics().widthPixels / columns);

        dialog.findViewById(R.id.btn_add_text_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming here rejects text made only of spaces, while the text that is kept and
                // shown keeps its spaces.
                if (etName.getText().toString().trim().length() >= 1) {
                    defaultText = etName.getText().toString();
                    dialog.dismiss();
                    stickerView.removeAllStickers();
                    TextSticker sticker = new TextSticker(PortraitEditorActivity.this);
                    sticker.setText(defaultText);
                    sticker.setTextColor(textcolor);
                    sticker.setTextAlign(defaultAlignment);
                    sticker.setTypeface(defaultFont);
                    sticker.resizeText();
                    stickerView.addSticker(sticker);
                } else {
                    Toast.makeText(PortraitEditorActivity.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.findViewById(R.id.btn_cancel_text_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_cap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps switch between upper and lower case, starting with upper.
                if (capitalFlage == 0) {
                    capitalFlage = 1;
                    // Replaces the whole text, so mixed case is lost once either case has been
                    // applied.
                    etName.setText(etName.getText().toString().toUpperCase());
                } else {
                    capitalFlage = 0;
                    etName.setText(etName.getText().toString().toLowerCase());
                }
            }
        });

        dialog.findViewById(R.id.btn_left_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's gravity is only a preview; defaultAlignment is what the sticker gets.
                etName.setGravity(Gravity.LEFT);
                defaultAlignment = Layout.Alignment.ALIGN_NORMAL;
            }
        });

        dialog.findViewById(R.id.btn_center_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setGravity(Gravity.CENTER);
                defaultAlignment = Layout.Alignment.ALIGN_CENTER;
            }
        });

        dialog.findViewById(R.id.btn_right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setGravity(Gravity.RIGHT);
                defaultAlignment = Layout.Alignment.ALIGN_OPPOSITE;
            }
        });

        // The colour grid and the text controls swap places.
        dialog.findViewById(R.id.btn_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_effect_layout.setVisibility(View.GONE);
                color_effect_layout.setVisibility(View.VISIBLE);
            }
        });

        dialog.findViewById(R.id.btn_set_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color_effect_layout.setVisibility(View.GONE);
                text_effect_layout.setVisibility(View.VISIBLE);
            }
        });

        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open panel first and leaves the screen only when none is open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPager.getVisibility() == View.VISIBLE || RLsticker_list.getVisibility() == View.VISIBLE) {
                hideview();
            } else {
                // Leaving goes through onBackPressed, which also shows an interstitial.
                onBackPressed();
            }
            // True consumes the key so the default back handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Save locked the stickers; they are unlocked on return.
        stickerView.setLocked(false);
        // isBack is the shared flag that onBackPressed raises; when it is set here it is cleared
        // and the next interstitial is loaded with the second pair of unit ids.
        if (Load_Constant.isBack) {
            Load_Constant.isBack = false;
            utilityAdClass.loadInterstitial(getResources().getString(R.string.gInterstitial2),
                    getResources().getString(R.string.fInterstitial2));
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; the flag then stays set for whichever screen resumes
        // next.
        super.onBackPressed();
        Load_Constant.isBack = true;
        utilityAdClass.showInterstitial();
    }
}
