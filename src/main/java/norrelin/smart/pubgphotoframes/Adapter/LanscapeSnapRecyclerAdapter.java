/*
 * Shows a row of sticker images from drawable resource ids. A tap adds the tapped drawable as a
 * new sticker on the landscape editor's StickerView, then hides the sticker list. It reads the
 * activity's bound stickerView and sticker_list fields directly, so the activity's views must stay
 * bound while this adapter is in use.
 */
package norrelin.smart.pubgphotoframes.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xiaopo.flying.sticker.DrawableSticker;

import norrelin.smart.pubgphotoframes.Activity.Frame.LanscapeEditorActivity;
import norrelin.smart.pubgphotoframes.R;

public class LanscapeSnapRecyclerAdapter extends RecyclerView.Adapter<LanscapeSnapRecyclerAdapter.ReyclerViewHolder> {
    final LanscapeEditorActivity activity;
    private LayoutInflater layoutInflater;
    /**
     * Drawable resource ids, one per cell; the cell count is the array length.
     */
    private int[] items;

    class ReyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView Imgsticker;

        private ReyclerViewHolder(View view) {
            super(view);
            // The row's image view carries the id app_name in stickerlistitem.
            this.Imgsticker = view.findViewById(R.id.app_name);
        }

    }

    public LanscapeSnapRecyclerAdapter(LanscapeEditorActivity activity, Context context, int[] items) {
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(context);
        this.items = items;
    }

    public ReyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ReyclerViewHolder(this.layoutInflater.inflate(R.layout.stickerlistitem, viewGroup, false));
    }

    /**
     * Both branches set the same resource, so every position shows items[i].
     */
    public void onBindViewHolder(ReyclerViewHolder reyclerViewHolder, final int i) {
        if (i == 0) {
            reyclerViewHolder.Imgsticker.setImageResource(this.items[i]);
        } else {
            reyclerViewHolder.Imgsticker.setImageResource(this.items[i]);
        }


        // Each tap builds a new DrawableSticker, so tapping the same cell twice adds two separate
        // stickers.
        reyclerViewHolder.Imgsticker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                activity.stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(activity, items[i])));
                // Hides the list after a pick; it stays hidden until other code shows it again.
                activity.sticker_list.setVisibility(View.GONE);

            }
        });
    }



    public int getItemCount() {
        return this.items.length;
    }
}
