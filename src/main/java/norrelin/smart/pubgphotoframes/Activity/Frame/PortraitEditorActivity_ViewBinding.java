/*
 * Binds the portrait editor activity's view fields to its layout views, and nulls them on unbind.
 * Each required view is looked up by id under a root view and assigned directly to the activity's
 * field. The bound set differs from the landscape editor: it adds the sticker close button, the
 * sticker list container and the flip control, and has no opacity bar or color and font panels.
 */
package norrelin.smart.pubgphotoframes.Activity.Frame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaopo.flying.sticker.StickerView;

import norrelin.smart.pubgphotoframes.Data.CustomViewPager;
import norrelin.smart.pubgphotoframes.R;

public class PortraitEditorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. Its null state is what makes a second unbind
   * throw.
   */
  private PortraitEditorActivity target;

  @UiThread
  public PortraitEditorActivity_ViewBinding(PortraitEditorActivity target) {
    // Searches the whole decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortraitEditorActivity_ViewBinding(PortraitEditorActivity target, View source) {
    this.target = target;

    // Throws if the id is missing under source or the found view is not of the named class.
    target.ImgText = Utils.findRequiredViewAsType(source, R.id.ImgText, "field 'ImgText'", TextView.class);
    target.Imgcreate = Utils.findRequiredViewAsType(source, R.id.Imgcreate, "field 'Imgcreate'", ImageView.class);
    target.Imgframe = Utils.findRequiredViewAsType(source, R.id.Imgframe, "field 'Imgframe'", TextView.class);
    target.Imgpick = Utils.findRequiredViewAsType(source, R.id.Imgpick, "field 'Imgpick'", ImageView.class);
    target.Imgsticker = Utils.findRequiredViewAsType(source, R.id.Imgsticker, "field 'Imgsticker'", TextView.class);
    target.Tvcustomtext = Utils.findRequiredViewAsType(source, R.id.Tvcustomtext, "field 'Tvcustomtext'", TextView.class);
    target.imgclosesticker = Utils.findRequiredViewAsType(source, R.id.imgclosesticker, "field 'imgclosesticker'", ImageView.class);
    // The field and id names differ here: pager binds to mPager, and sticker_view binds to
    // stickerView.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", CustomViewPager.class);
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
    target.sticker_list = Utils.findRequiredViewAsType(source, R.id.sticker_list, "field 'sticker_list'", RecyclerView.class);
    target.RLsticker_list = Utils.findRequiredViewAsType(source, R.id.RLsticker_list, "field 'RLsticker_list'", RelativeLayout.class);
    target.Imgflip = Utils.findRequiredViewAsType(source, R.id.Imgflip, "field 'Imgflip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortraitEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later unbind stops at the check instead of clearing again.
    this.target = null;

    // Clears all twelve bound fields, so the activity no longer holds its views after unbind.
    target.ImgText = null;
    target.Imgcreate = null;
    target.Imgframe = null;
    target.Imgpick = null;
    target.Imgsticker = null;
    target.Tvcustomtext = null;
    target.imgclosesticker = null;
    target.mPager = null;
    target.stickerView = null;
    target.sticker_list = null;
    target.RLsticker_list = null;
    target.Imgflip = null;
  }
}
