/*
 * Lets the user place a gallery photo inside a landscape frame, add image and text stickers on
 * top, and pass a snapshot of the composed card to the filter screen. onCreate binds views, reads
 * screen size, loads font and emoji data, opens the image picker, and then builds the UI, the
 * frame pager and the sticker icons. The picked photo comes back through onActivityResult, which
 * wraps it in a StickerViewImage inside backgroundFrames. Every toolbar tap goes through onClick,
 * which first hides all panels with hideview. Shared state includes mCurrentViewImage (the image
 * sticker in edit mode), ispick (whether a photo has arrived), and static text fields that the
 * text dialog writes and addTextSticker reads.
 */
package norrelin.smart.pubgphotoframes.Activity.Frame;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rohitarya.glide.facedetection.transformation.core.GlideFaceDetector;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import norrelin.smart.pubgphotoframes.Activity.Filter.FilterMainActivity;
import norrelin.smart.pubgphotoframes.Adapter.FragmentAdapter;
import norrelin.smart.pubgphotoframes.Adapter.LanscapColorAdapter;
import norrelin.smart.pubgphotoframes.Adapter.LanscapFontlistAdapter;
import norrelin.smart.pubgphotoframes.Adapter.LanscapeSnapRecyclerAdapter;
import norrelin.smart.pubgphotoframes.Data.CustomViewPager;
import norrelin.smart.pubgphotoframes.Data.Load_Constant;
import norrelin.smart.pubgphotoframes.Fragment.FragmentViewImage;
import norrelin.smart.pubgphotoframes.Model.ColorModel;
import norrelin.smart.pubgphotoframes.MyApplication;
import norrelin.smart.pubgphotoframes.R;
import norrelin.smart.pubgphotoframes.Utils.MultiTouchListener;
import norrelin.smart.pubgphotoframes.Utils.PrefManager;
import norrelin.smart.pubgphotoframes.Utils.StickerViewImage;
import norrelin.smart.pubgphotoframes.Utils.UtilityAdClass;

/**
 * Implements View.OnClickListener so one onClick handles every toolbar view that setUI registers
 * with this.
 */
public class LanscapeEditorActivity extends AppCompatActivity implements View.OnClickListener
{


    /**
     * Horizontal emoji list, shown by the Imgsticker tap and hidden again by hideview.
     */
    @BindView(R.id.sticker_list)
    public RecyclerView sticker_list;

    /**
     * Sticker-library canvas that holds text stickers; setstickerview sets its corner icons, and
     * it is locked while saving and unlocked in onResume.
     */
    @BindView(R.id.sticker_view)
    public StickerView stickerView;

    @BindView(R.id.Tvcustomtext)
    TextView Tvcustomtext;
    /**
     * Shows the frame drawable loaded by setImg; tapping it takes the current image sticker out of
     * edit mode.
     */
    @BindView(R.id.Imgcreate)
    ImageView Imgcreate;
    /**
     * Shows the picked photo and can be dragged through MultiTouchListener; the flip branch
     * redraws it from uri_img.
     */
    @BindView(R.id.Imgpick)
    ImageView Imgpick;


    @BindView(R.id.imgclose)
    ImageView imgclose;
    @BindView(R.id.imgcolorclose)
    ImageView imgcolorclose;
    @BindView(R.id.Rlcolor)
    RelativeLayout Rlcolor;
    @BindView(R.id.Rlfont)
    RelativeLayout Rlfont;
    @BindView(R.id.ImgText)
    TextView ImgText;
    @BindView(R.id.Imgsticker)
    TextView Imgsticker;
    @BindView(R.id.Imgframe)
    TextView Imgframe;
    @BindView(R.id.Imgopecity)
    TextView Imgopecity;
    @BindView(R.id.Savebtn)
    TextView Savebtn;
    /**
     * Its progress is passed to OpasityBitmap of the image sticker that is in edit mode.
     */
    @BindView(R.id.barOpacity)
    SeekBar barOpacity;


    /**
     * Static; it is reassigned to the dialog's font list each time addTextDialog runs.
     */
    public static RecyclerView mRecyclerView;

    /**
     * Pages through Load_Constant.framelist_lanscap; hidden once a frame is chosen.
     */
    @BindView(R.id.pager)
    CustomViewPager mPager;

    private LinearLayout text_effect_layout;
    private RelativeLayout color_effect_layout;


    /**
     * URI of the last picked photo; the flip branch decodes it again on every tap, so a photo must
     * be picked before flipping.
     */
    Uri uri_img;
    private Typeface uiTypeface;
    public static Typeface defaultFont;
    /**
     * This list records the stacking order of image stickers, but onTop only reorders this list,
     * not the children of backgroundFrames.
     */
    ArrayList<View> mViews = new ArrayList<>();
    /**
     * Color for the next text sticker; set from etName's current color when the dialog opens, then
     * passed to addTextSticker on add.
     */
    public static int textcolor;

    /**
     * Rebuilt on every dialog open, with each color unselected.
     */
    public static ArrayList<ColorModel> colorList = null;
    private static final String TAG = "Portrait";
    /**
     * File names under the "font" assets folder, from getAssertFile.
     */
    ArrayList<String> fontpath;
    /**
     * Taken from Load_Constant's emoji array and handed to the sticker list adapter.
     */
    int[] stickerlist;
    /**
     * Set only after a photo is decoded; Save refuses to continue while it is false.
     */
    boolean ispick = false;
    /**
     * Static handle to the dialog's text field; replaced on every dialog open.
     */
    public static EditText etName;
    /**
     * Text for new text stickers; the add button overwrites it with the last accepted input, so
     * the dialog reopens showing it.
     */
    public static String defaultText = "Double tap";
    /**
     * Set to true on the first frame selection from the pager.
     */
    boolean issingle = false;
    /**
     * Container that holds each image sticker created by AddImageToFrameLayoutXMl.
     */
    FrameLayout backgroundFrames;
    /**
     * The delete callback removes an image sticker from this list.
     */
    public ArrayList<View> arrayListImage = new ArrayList<>();

    MyApplication myApplication;


    /**
     * Card whose drawing cache becomes the saved bitmap; set in setUI.
     */
    public CardView Cvscreenshot;


    private GridView gridView;
    private LanscapColorAdapter adapter;
    /**
     * Palette read from R.array.colors; each entry becomes one ColorModel in the dialog grid.
     */
    int[] COLORS;
    /**
     * Image sticker currently in edit mode. onCreate starts it as a detached placeholder so Save,
     * Imgcreate and the opacity bar can call it before any photo is added.
     */
    public StickerViewImage mCurrentViewImage;


    /**
     * Request code that onActivityResult matches to recognise the picker result.
     */
    private int PICK_IMAGE_REQUEST = 11;

    /**
     * 0 means the next cap tap uppercases the text; 1 means it lowercases it.
     */
    private int capitalFlage;

    RecyclerView.LayoutManager fontLayoutManager;
    LanscapFontlistAdapter fontAdapter;

    FragmentViewImage.Callback callback;
    ArrayList<Integer> font_list;
    /**
     * Alignment for the next text sticker, changed by the dialog's left, center and right buttons.
     */
    private Layout.Alignment defaultAlignment = Layout.Alignment.ALIGN_CENTER;

    UtilityAdClass utilityAdClass;

    /**
     * true while Imgpick shows the photo unflipped.
     */
    boolean flag = true;

    View backgroundView;
    PrefManager prefManager;
    /**
     * Wraps a bitmap in a StickerViewImage, wires its delete, edit and top callbacks, adds it to
     * backgroundFrames and makes it the current edit target. A null bitmap is ignored.
     */
    private void AddImageToFrameLayoutXMl(Bitmap res) {
        if (res != null) {
            try {
                final StickerViewImage stickerView = new StickerViewImage(LanscapeEditorActivity.this);
                stickerView.setImageBitmap(res);
                stickerView.setOperationListener(new StickerViewImage.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        try {
                            // Removes the sticker from both arrayListImage and the frame
                            // container, so it stops drawing and stops receiving touches.
                            arrayListImage.remove(stickerView);
                            backgroundFrames.removeView(stickerView);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEdit(StickerViewImage centredStickerImage) {

                        try {
                            // Clears edit mode on the previous sticker before moving it to the
                            // tapped one, so at most one shows its edit handles.
                            if (mCurrentViewImage != null)
                                mCurrentViewImage.setInEdit(false);
                            mCurrentViewImage.setInEdit(false);
                            mCurrentViewImage = centredStickerImage;
                            mCurrentViewImage.setInEdit(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTop(StickerViewImage centredStickerImage) {
                        try {
                            // Example: with [A, B, C], onTop(A) finds 0, removes A and appends it,
                            // giving [B, C, A]; onTop(C) returns early because C is already last.
                            // If the sticker is not in the list, indexOf gives -1, remove throws,
                            // and the catch logs it.
                            int position = mViews.indexOf(centredStickerImage);
                            if (position == mViews.size() - 1) {
                                return;
                            }
                            View centredStickerImage1 = mViews.remove(position);
                            mViews.add(mViews.size(), centredStickerImage1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                try {
                    // MATCH_PARENT lets the sticker view cover the whole frame area, so it can
                    // take touches anywhere inside it.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    backgroundFrames.addView(stickerView, layoutParams);
                    mViews.add(stickerView);
                    // Makes the new sticker the edit target and takes the previous one out of edit
                    // mode.
                    setCurrentEdit(stickerView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    int width, height;

    /**
     * Sets up the screen in a fixed order: views are bound first because setUI, setViewPager and
     * setstickerview use them. The picker is launched before the UI is built, but its result only
     * arrives later through onActivityResult, after onCreate has finished.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is drawn without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lanscape_frame_editor_layout);

        ButterKnife.bind(this);
        prefManager=new PrefManager(this);
        // Placeholder so later setInEdit calls have a target before any photo is picked.
        mCurrentViewImage = new StickerViewImage(this);

        GlideFaceDetector.initialize(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stored for setUI's check for one exact screen size.
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        Load_Constant.getInstance();

        //add font color selection
        this.COLORS = this.getResources().getIntArray(R.array.colors);

        //add font list
        fontpath = new ArrayList<>(getAssertFile("font"));

        //sticker setting
        stickerlist = Load_Constant.getInstance().emoji;


        //declare ad context
        myApplication = (MyApplication) getApplicationContext();
        // The ad helper is built with the ad-source flags from the application object.
        utilityAdClass = new UtilityAdClass(LanscapeEditorActivity.this,
                myApplication.pubgPhotoFrameAdClass.isGoogle, myApplication.pubgPhotoFrameAdClass.isThird);

        pickimage();

        setUI();

        setViewPager();

        setstickerview();
    }


    /**
     * Builds a new text-input dialog on each call. It has two panels, text effects and colors,
     * that swap in place. It cannot be cancelled by back or an outside tap, so only its add and
     * cancel buttons close it.
     */
    private void addTextDialog() {
        Toast.makeText(this, "make text", Toast.LENGTH_SHORT).show();
        final Dialog dialog = new Dialog(LanscapeEditorActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.input_text_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        text_effect_layout = dialog.findViewById(R.id.text_effect_layout);
        text_effect_layout.setVisibility(View.VISIBLE);

        color_effect_layout = dialog.findViewById(R.id.color_effect_layout);

        TextView toolbar_title_dialog = dialog.findViewById(R.id.txt_toolbar_title_dialog);
        toolbar_title_dialog.setText("Input Text");
        toolbar_title_dialog.setTypeface(uiTypeface);

        etName = dialog.findViewById(R.id.et_save);
        etName.setTypeface(defaultFont);
        // Captures the field's default color, so the sticker uses it unless something changes
        // textcolor before add.
        textcolor = etName.getCurrentTextColor();

        etName.setText(defaultText);
        // Puts the caret after the prefilled text.
        etName.setSelection(etName.getText().length());
        etName.requestFocus();

        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it opens with the dialog.
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.HIDE_IMPLICIT_ONLY);

        font_list = new ArrayList<>();

        mRecyclerView = dialog.findViewById(R.id.font_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        fontLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(fontLayoutManager);
        fontAdapter = new LanscapFontlistAdapter(this, fontpath, font_list);
        mRecyclerView.setAdapter(fontAdapter);


        colorList = new ArrayList<>();

        for (int color : COLORS) {
            ColorModel colorModel = new ColorModel();
            colorModel.setColor(color);
            colorModel.setSelected(false);
            colorList.add(colorModel);
        }

        gridView = dialog.findViewById(R.id.grid_view_color);
        // Reset so each dialog gets a new color adapter bound to the newly built colorList.
        adapter = null;

        if (adapter == null) {
            adapter = new LanscapColorAdapter(this, colorList);
            gridView.setAdapter(adapter);
            gridView.setVisibility(View.VISIBLE);
            // Sizes the color cells and grid columns for the current orientation.
            orientationBasedUI(getResources().getConfiguration().orientation);
        } else {
            adapter.notifyDataSetChanged();
        }


        Button btn_add_text_dialog = dialog.findViewById(R.id.btn_add_text_dialog);
        btn_add_text_dialog.setTypeface(uiTypeface);
        btn_add_text_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed length is checked, so whitespace-only input such as "   " shows a toast,
                // while accepted text is kept untrimmed.
                if (etName.getText().toString().trim().length() >= 1) {
                    imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);

                    defaultText = etName.getText().toString();
                    dialog.dismiss();
                    // Clears every existing text sticker first, so the canvas holds only the newly
                    // added one.
                    stickerView.removeAllStickers();
                    addTextSticker(textcolor);
                } else {
                    Toast.makeText(LanscapeEditorActivity.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button btn_cancel_text_dialog = dialog.findViewById(R.id.btn_cancel_text_dialog);
        btn_cancel_text_dialog.setTypeface(uiTypeface);
        btn_cancel_text_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_cap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Changes the case of the whole current text; for example "Ab" becomes "AB", and
                // the next tap gives "ab".
                if (capitalFlage == 0) {
                    capitalFlage = 1;
                    etName.setText(etName.getText().toString().toUpperCase());
                } else {
                    capitalFlage = 0;
                    etName.setText(etName.getText().toString().toLowerCase());
                }
            }
        });

        dialog.findViewById(R.id.btn_right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                etName.setGravity(Gravity.RIGHT);
                // ALIGN_OPPOSITE is the layout alignment that matches right gravity for
                // left-to-right text.
                defaultAlignment =Layout.Alignment.ALIGN_OPPOSITE;
            }
        });

        dialog.findViewById(R.id.btn_center_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                etName.setGravity(Gravity.CENTER);
                defaultAlignment =Layout.Alignment.ALIGN_CENTER;
            }
        });

        dialog.findViewById(R.id.btn_left_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                etName.setGravity(Gravity.LEFT);
                defaultAlignment = Layout.Alignment.ALIGN_NORMAL;

            }
        });

        dialog.findViewById(R.id.btn_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps to the color panel; btn_set_color swaps back.
                text_effect_layout.setVisibility(View.GONE);
                color_effect_layout.setVisibility(View.VISIBLE);
            }
        });

        Button btn_set_color = dialog.findViewById(R.id.btn_set_color);
        btn_set_color.setTypeface(uiTypeface);
        btn_set_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                color_effect_layout.setVisibility(View.GONE);
                text_effect_layout.setVisibility(View.VISIBLE);
            }
        });

        dialog.show();
    }

    /**
     * Splits the screen width into equal color cells. For a 1080 px width, portrait gives 8
     * columns of 135 px and landscape gives 15 columns of 72 px.
     */
    private void orientationBasedUI(int orientation) {
        final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        if (adapter != null) {
            int size = orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels
                    / 8 : metrics.widthPixels / 15;
            adapter.setLayoutParams(size);
        }
        gridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 8 : 15);
    }

    /**
     * The parameter shadows the field, so the field is read through this. The old target loses
     * edit mode before the new one gains it.
     */
    private void setCurrentEdit(StickerViewImage mCurrentViewImage) {

        if (this.mCurrentViewImage != null)
            this.mCurrentViewImage.setInEdit(false);

        this.mCurrentViewImage = mCurrentViewImage;
        this.mCurrentViewImage.setInEdit(true);
    }

    /**
     * Fills the frame pager. A tapped frame is loaded into Imgcreate and the pager is hidden. The
     * first page comes from the intent's position extra (default 0), the same index setUI uses for
     * the first frame.
     */
    private void setViewPager() {


        callback = new FragmentViewImage.Callback() {
            @Override
            public void onItemClicked(String path) {
                if (!issingle) {
                    issingle = true;
                }
                setImg(path);
                mPager.setVisibility(View.GONE);

            }
        };

        mPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), this, Load_Constant.framelist_lanscap,callback,false));

        mPager.setAnimationEnabled(true);
        mPager.setFadeEnabled(true);
        mPager.setFadeFactor(1f);
        mPager.setCurrentItem(getIntent().getIntExtra("position",0));

    }

    /**
     * preScale(-1, 1) mirrors across the vertical axis; createBitmap returns a new filtered bitmap
     * of the same width and height.
     */
    public Bitmap FlipHorizontally(Bitmap bitmap) {
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /**
     * Builds a text sticker from the shared defaultText, defaultAlignment and defaultFont with the
     * given color. resizeText runs before the typeface is set. Failures are logged, not rethrown.
     */
    public void addTextSticker(int color) {

        try {

            TextSticker sticker = new TextSticker(this);
            sticker.setText(defaultText);
            sticker.setTextColor(color);
            sticker.setTextAlign(defaultAlignment);
            sticker.resizeText();
            sticker.setTypeface(defaultFont);

            stickerView.addSticker(sticker);
        } catch (Exception e) {
            Log.e(TAG, "addTextSticker: "+e );
            e.printStackTrace();
        }
    }

    /**
     * Lists asset file names in the folder. Returns null when the folder is empty or listing
     * throws IOException, and otherwise returns the names in the order the asset manager gives.
     */
    public ArrayList<String> getAssertFile(String folder) {
        ArrayList<String> names = null;

        try {
            String[] stringArray = getAssets().list(folder);

            if (stringArray.length == 0) {
                return null;
            } else {

                names = new ArrayList<>();

                for (int k = 0; k < stringArray.length; k++) {
                    Log.e(TAG, "getAllFont: " + stringArray[k]);
                    names.add(stringArray[k]);
                }

                return names;

            }
        } catch (IOException e) {
            Log.e("tag", "I/O Exception", e);
            return null;
        }

    }

    /**
     * Hides every slide-up panel but leaves barOpacity alone, so each onClick branch sets that
     * itself.
     */
    void hideview() {
        mPager.setVisibility(View.GONE);
        sticker_list.setVisibility(View.GONE);
        Rlfont.setVisibility(View.GONE);
        Rlcolor.setVisibility(View.GONE);


    }

    /**
     * Acts only on this screen's request code with RESULT_OK and a non-null URI. The full bitmap
     * is decoded, kept in Load_Constant.load_bitmap, shown in Imgpick and added as an image
     * sticker, and ispick is set so Save is allowed.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                uri_img = data.getData();
                Imgpick.setImageURI(uri_img);
                try {
                    Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri_img);
                    Load_Constant.load_bitmap = bm;
                    ispick = true;
                    AddImageToFrameLayoutXMl(bm);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

    }


    /**
     * Gives each text sticker delete (top left), zoom (bottom right) and horizontal flip (top
     * right) corner icons, with a transparent canvas, unlocked for editing.
     */
    public void setstickerview() {

        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
                BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp),
                BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());


        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

    }

    /**
     * Every tap first hides all panels, so at most one panel is open after the switch.
     */
    @Override
    public void onClick(View view) {
        hideview();
        switch (view.getId()) {

            case R.id.Imgframe:
                barOpacity.setVisibility(View.INVISIBLE);
                mPager.setVisibility(View.VISIBLE);
                break;
            case R.id.Imgopecity:
                barOpacity.setVisibility(View.VISIBLE);
                break;
            case R.id.Imgsticker:
                barOpacity.setVisibility(View.INVISIBLE);
                sticker_list.setVisibility(View.VISIBLE);
                break;
            // Opens the text dialog and sets the sticker listener again, whose double-tap callback
            // reopens the dialog.
            case R.id.ImgText:
                barOpacity.setVisibility(View.INVISIBLE);
                addTextDialog();

                TextSticker sticker1 = new TextSticker(this);
                sticker1.setText(defaultText);
                sticker1.setTextColor(Color.BLUE);
                sticker1.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                sticker1.resizeText();
                stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() { //Double tap will work
                    @Override
                    public void onStickerAdded(@NonNull Sticker sticker) {
                        Log.d(TAG, "onStickerAdded");
                    }

                    @Override
                    public void onStickerClicked(@NonNull Sticker sticker) {
                        Log.d(TAG, "onStickerClicked");
                    }

                    @Override
                    public void onStickerDeleted(@NonNull Sticker sticker) {
                        Log.d(TAG, "onStickerDeleted");

                    }

                    @Override
                    public void onStickerDragFinished(@NonNull Sticker sticker) {
                        Log.d(TAG, "onStickerDragFinished");
                    }

                    @Override
                    public void onStickerZoomFinished(@NonNull Sticker sticker) {
                        Log.d(TAG, "onStickerZoomFinished");
                    }

                    @Override
                    public void onStickerFlipped(@NonNull Sticker sticker) {
                        Log.d(TAG, "onStickerFlipped");
                    }

                    @Override
                    public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                        Log.d(TAG, "onDoubleTapped: double tap will be with two click");
                        // Posts the dialog opening to the UI thread, since the dialog works with
                        // views.
                        LanscapeEditorActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                addTextDialog();
                            }
                        });
                    }
                });
                break;
            // Needs a picked photo. Edit handles are cleared and the sticker canvas is locked so
            // controls stay out of the snapshot. The drawing cache is copied with createBitmap so
            // turning the cache off later does not affect the stored bitmap. Then the filter
            // screen starts and an interstitial is shown.
            case R.id.Savebtn:
                try {
                    if (ispick) {

                        mCurrentViewImage.setInEdit(false);

                        stickerView.setLocked(true);
                        Cvscreenshot.setDrawingCacheEnabled(true);
                        Load_Constant.getInstance().bitmap = Bitmap.createBitmap(Cvscreenshot.getDrawingCache());
                        // Turns the cache off 1000 ms after the copy.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run() {
                                Cvscreenshot.setDrawingCacheEnabled(false);
                            }
                        }, 1000);

                        startActivity(new Intent(LanscapeEditorActivity.this, FilterMainActivity.class));

                        // Cleared so onResume does not reload ads after returning from the filter
                        // screen.
                        Load_Constant.isBack = false;
                        utilityAdClass.showInterstitial();


                    } else {
                        Load_Constant.getInstance().ShowConnection_PopUp(this, getString(R.string.error_add_image));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.Imgcreate:
                mCurrentViewImage.setInEdit(false);
                break;
            // Decodes uri_img again on each tap and either mirrors it or shows the original, based
            // on flag. This alternates between two states instead of flipping an already flipped
            // bitmap.
            case R.id.Imgflip:
                try {
                    if (flag) {
                        Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri_img);
                        bm = FlipHorizontally(bm);
                        Imgpick.setImageBitmap(bm);
                        flag = false;
                    } else {
                        Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri_img);
                        Imgpick.setImageBitmap(bm);
                        flag = true;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // Starts the slide-down animation and hides the panel after 300 ms, roughly when the
            // animation ends.
            case R.id.imgclose:
                Rlfont.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slidedown));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Rlfont.setVisibility(View.GONE);
                    }
                }, 300);
                break;
            case R.id.imgcolorclose:
                Rlcolor.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slidedown));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Rlcolor.setVisibility(View.GONE);
                    }
                }, 300);
                break;
        }

    }


    void pickimage() {
        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), PICK_IMAGE_REQUEST);

    }

    /**
     * Back first closes any open panel; only when none is open does it leave the screen. It
     * returns true for every key code, so other keys are consumed as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPager.getVisibility() == View.VISIBLE || sticker_list.getVisibility() == View.VISIBLE
                    || Rlfont.getVisibility() == View.VISIBLE || Rlcolor.getVisibility() == View.VISIBLE) {
                hideview();

            } else {
                onBackPressed();
            }
        }
        return true;
    }

    /**
     * Unlocks the sticker canvas that Save locked. When isBack is set, the flag is cleared and the
     * interstitial is reloaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        stickerView.setLocked(false);
        if (Load_Constant.isBack) {
            Load_Constant.isBack = false;
            setAds();
        }

    }

    void setAds() {
        if (utilityAdClass != null) {
            utilityAdClass.loadInterstitial(getResources().getString(R.string.gInterstitial2),
                    getResources().getString(R.string.fInterstitial2));
        }
    }

    /**
     * super runs first and finishes the activity; isBack is then set so a screen resuming with the
     * same flag reloads its ads.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Load_Constant.isBack = true;
        utilityAdClass.showInterstitial();

    }

    /**
     * Resolves the drawable by its resource name, clearing the previous image first. getIdentifier
     * gives 0 when no drawable has that name.
     */
    public void setImg(String imgurl) {


        Imgcreate.setImageResource(0);
        Imgcreate.setImageDrawable(null);

        Glide.with(this).load(this.getResources().
                getIdentifier("@drawable/" + imgurl, null, this.getPackageName())).into(Imgcreate);
    }


    /**
     * Finds the frame container and snapshot card, loads the starting frame, registers the click
     * handlers, and sets up the sticker list and opacity bar.
     */
    void setUI() {
        backgroundFrames = findViewById(R.id.backgroundFrames);
        backgroundView = backgroundFrames;



        //set frame image
        try {
                // An out-of-range position or bad entry is caught and logged, leaving Imgcreate
                // empty.
                setImg(Load_Constant.framelist_lanscap.get(getIntent().getIntExtra("position",0)).getImgurl());
        } catch (Exception e) {
            e.printStackTrace();
        }


                Cvscreenshot = findViewById(R.id.Cvscreenshot);
                Imgpick.setOnTouchListener(new MultiTouchListener());

                // add listeners
                Imgframe.setOnClickListener(this);
                Imgsticker.setOnClickListener(this);
                Savebtn.setOnClickListener(this);
                Imgcreate.setOnClickListener(this);
                Imgopecity.setOnClickListener(this);
                imgclose.setOnClickListener(this);
                imgcolorclose.setOnClickListener(this);
                // set size according to device width
                if (height == 2030 && width == 1080) {
                    Cvscreenshot.getLayoutParams().width = 1200;
                }

                Tvcustomtext.setText("Your Text Here");
                Tvcustomtext.setOnTouchListener(new MultiTouchListener());
                ImgText.setOnClickListener(this);


                // sticker list
                sticker_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                sticker_list.setHasFixedSize(true);
                // The adapter gets this activity twice, as a Context and in a second role.
                sticker_list.setAdapter(new LanscapeSnapRecyclerAdapter(this, this, stickerlist));

                //set opacity
                barOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Opacity is applied only to the image sticker in edit mode. Otherwise a
                        // toast asks the user to select an image; this includes the startup
                        // placeholder before any photo is added.
                        int opacity = barOpacity.getProgress();
                        if (mCurrentViewImage!= null) {
                            if (mCurrentViewImage.getInEdit()) {
                                mCurrentViewImage.OpasityBitmap(opacity);
                            } else {
                                Toast.makeText(LanscapeEditorActivity.this, getString(R.string.toast_select_img), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
    }



}
