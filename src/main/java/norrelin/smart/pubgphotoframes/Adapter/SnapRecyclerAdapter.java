/*
 * Shows a row of sticker images from drawable resource ids. A tap adds the chosen drawable as a
 * new sticker on the portrait editor's StickerView. It reaches into the activity's bound
 * stickerView and sticker_list fields, so those views must stay bound while this adapter is
 * attached. Unlike the landscape version, the list is set visible after a pick rather than hidden.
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

import norrelin.smart.pubgphotoframes.Activity.Frame.PortraitEditorActivity;
import norrelin.smart.pubgphotoframes.R;

public class SnapRecyclerAdapter extends RecyclerView.Adapter<SnapRecyclerAdapter.ReyclerViewHolder> {
    final PortraitEditorActivity activity;
    private LayoutInflater layoutInflater;
    /**
     * Drawable resource ids, one per cell; getItemCount returns the array length.
     */
    private int[] items;

    class ReyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView Imgsticker;

        private ReyclerViewHolder(View view) {
            super(view);
            // The image view's id in stickerlistitem is app_name.
            this.Imgsticker = view.findViewById(R.id.app_name);
        }

    }

    public SnapRecyclerAdapter(PortraitEditorActivity activity, Context context, int[] items) {
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(context);
        this.items = items;
    }

    public ReyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ReyclerViewHolder(this.layoutInflater.inflate(R.layout.stickerlistitem, viewGroup, false));
    }

    /**
     * Both branches load the same resource, so every position simply shows items[i].
     */
    public void onBindViewHolder(ReyclerViewHolder reyclerViewHolder, final int i) {
        if (i == 0) {
            reyclerViewHolder.Imgsticker.setImageResource(this.items[i]);
        } else {
            reyclerViewHolder.Imgsticker.setImageResource(this.items[i]);
        }


        // Every tap creates a new DrawableSticker from items[i], so repeated taps add repeated
        // stickers.
        reyclerViewHolder.Imgsticker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                activity.stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(activity, items[i])));
                // Leaves the list shown after a pick, so several stickers can be chosen in a row.
                activity.sticker_list.setVisibility(View.VISIBLE);

            }
        });
    }



    public int getItemCount() {
        return this.items.length;
    }
}
