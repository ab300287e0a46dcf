/*
 * Binds the landscape editor activity's view fields to the views in its layout, and clears them
 * again on unbind, following the Butter Knife Unbinder contract. The constructor looks up each
 * required view by id under a root view and writes it straight into the activity's fields. The
 * activity's content view must therefore be set before binding. The binder keeps the activity
 * reference until unbind, which nulls every field it set and may run only once.
 */
package norrelin.smart.pubgphotoframes.Activity.Frame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaopo.flying.sticker.StickerView;

import norrelin.smart.pubgphotoframes.Data.CustomViewPager;
import norrelin.smart.pubgphotoframes.R;

public class LanscapeEditorActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind reaches the same activity. It becomes null after unbind, which is how a
   * second unbind is detected.
   */
  private LanscapeEditorActivity target;

  /**
   * Uses the window's decor view as the search root, so every id is found anywhere in the
   * activity's content; setContentView must already have run.
   */
  @UiThread
  public LanscapeEditorActivity_ViewBinding(LanscapeEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanscapeEditorActivity_ViewBinding(LanscapeEditorActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The quoted text names the field in that error message.
    target.ImgText = Utils.findRequiredViewAsType(source, R.id.ImgText, "field 'ImgText'", TextView.class);
    target.Imgcreate = Utils.findRequiredViewAsType(source, R.id.Imgcreate, "field 'Imgcreate'", ImageView.class);
    target.Imgframe = Utils.findRequiredViewAsType(source, R.id.Imgframe, "field 'Imgframe'", TextView.class);
    target.Imgopecity = Utils.findRequiredViewAsType(source, R.id.Imgopecity, "field 'Imgopecity'", TextView.class);
    target.Imgpick = Utils.findRequiredViewAsType(source, R.id.Imgpick, "field 'Imgpick'", ImageView.class);
    target.Imgsticker = Utils.findRequiredViewAsType(source, R.id.Imgsticker, "field 'Imgsticker'", TextView.class);
    target.Savebtn = Utils.findRequiredViewAsType(source, R.id.Savebtn, "field 'Savebtn'", TextView.class);
    target.Rlcolor = Utils.findRequiredViewAsType(source, R.id.Rlcolor, "field 'Rlcolor'", RelativeLayout.class);
    target.Rlfont = Utils.findRequiredViewAsType(source, R.id.Rlfont, "field 'Rlfont'", RelativeLayout.class);
    target.Tvcustomtext = Utils.findRequiredViewAsType(source, R.id.Tvcustomtext, "field 'Tvcustomtext'", TextView.class);
    target.imgclose = Utils.findRequiredViewAsType(source, R.id.imgclose, "field 'imgclose'", ImageView.class);
    target.imgcolorclose = Utils.findRequiredViewAsType(source, R.id.imgcolorclose, "field 'imgcolorclose'", ImageView.class);
    // Here the field name differs from the id: the view with id pager goes into mPager, and
    // sticker_view goes into stickerView.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", CustomViewPager.class);
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
    target.sticker_list = Utils.findRequiredViewAsType(source, R.id.sticker_list, "field 'sticker_list'", RecyclerView.class);
    target.barOpacity = Utils.findRequiredViewAsType(source, R.id.barOpacity, "field 'barOpacity'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanscapeEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails at the check above without touching the
    // activity again.
    this.target = null;

    // Nulling each field drops the activity's references to its views. Activity code that runs
    // after unbind finds null in all sixteen.
    target.ImgText = null;
    target.Imgcreate = null;
    target.Imgframe = null;
    target.Imgopecity = null;
    target.Imgpick = null;
    target.Imgsticker = null;
    target.Savebtn = null;
    target.Rlcolor = null;
    target.Rlfont = null;
    target.Tvcustomtext = null;
    target.imgclose = null;
    target.imgcolorclose = null;
    target.mPager = null;
    target.stickerView = null;
    target.sticker_list = null;
    target.barOpacity = null;
  }
}
