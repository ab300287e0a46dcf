package norrelin.smart.pubgphotoframes.Activity.Frame;

import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaopo.flying.sticker.StickerView;

import norrelin.smart.pubgphotoframes.Data.CustomViewPager;

public class PortraitEditorActivity extends AppCompatActivity {
    public RecyclerView sticker_list;
    public StickerView stickerView;
    TextView ImgText, Imgframe, Imgsticker, Tvcustomtext, Imgflip;
    ImageView Imgcreate, Imgpick, imgclosesticker;
    CustomViewPager mPager;
    RelativeLayout RLsticker_list;
    public static EditText etName;
    public static Typeface defaultFont;
    public static int textcolor;
}
