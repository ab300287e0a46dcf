package norrelin.smart.pubgphotoframes.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class StickerViewImage extends ImageView {
    public StickerViewImage(Context context) {
        super(context);
    }

    public void setOperationListener(OperationListener listener) {
    }

    public void setInEdit(boolean inEdit) {
    }

    public boolean getInEdit() {
        return false;
    }

    public void OpasityBitmap(int opacity) {
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerViewImage stickerViewImage);

        void onTop(StickerViewImage stickerViewImage);
    }
}
