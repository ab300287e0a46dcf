/*
 * Lists font files from the app's font asset folder, each shown in its own typeface, and on tap
 * sets that typeface on the portrait editor's text. The constructor takes parallel lists, but only
 * fontName is read; each entry must be a file name under assets/font. Binding loads the typeface
 * for display, and the click listener loads it again and also stores it in the editor's static
 * defaultFont.
 */
package norrelin.smart.pubgphotoframes.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import norrelin.smart.pubgphotoframes.Activity.Frame.PortraitEditorActivity;
import norrelin.smart.pubgphotoframes.Listener.ItemClickListener;
import norrelin.smart.pubgphotoframes.R;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {
    private Typeface tf;
    ArrayList<String> fontName;
    ArrayList<Integer> font;
    Context context;

    public FontListAdapter(Context context, ArrayList<String> fontName, ArrayList<Integer> font) {
        this.context = context;
        this.fontName = fontName;
        this.font = font;
    }

    /**
     * Sends both short and long clicks to one ItemClickListener, with a flag for long clicks.
     * setClickListener must have been called before any click arrives.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ItemClickListener clickListener;
        public TextView txtFontName;

        public ViewHolder(View view) {
            super(view);
            txtFontName = view.findViewById(R.id.fontname);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public void onClick(View view) {
            this.clickListener.onClick(view, getPosition(), false);
        }

        public boolean onLongClick(View view) {
            this.clickListener.onClick(view, getPosition(), true);
            // Returning true consumes the long press, so no short click follows it.
            return true;
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_list_row, viewGroup, false));
    }

    /**
     * Each bind creates two typefaces from assets, one here and one on click, and overwrites the
     * shared tf field both times.
     */
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        String name = this.fontName.get(i);

        // Strips only the last extension, and only when the dot is past the first character. For
        // example, "Roboto.Bold.ttf" shows "Roboto.Bold", ".hidden" stays ".hidden", and null is
        // shown unchanged.
        if (name != null && name.lastIndexOf(".") > 0) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        viewHolder.txtFontName.setText(name);
        // createFromAsset throws if no file of that name exists under the font folder.
        this.tf = Typeface.createFromAsset(this.context.getAssets(), "font/" + this.fontName.get(i));
        viewHolder.txtFontName.setTypeface(this.tf);
        viewHolder.setClickListener(new ItemClickListener() {
            public void onItemClick(View view, int position) {
            }

            // isLongClick is ignored, so a long press applies the font exactly as a tap does. The
            // index used is i, captured when the row was bound.
            public void onClick(View view, int position, boolean isLongClick) {
                tf = Typeface.createFromAsset(context.getAssets(), "font/" + fontName.get(i));
                PortraitEditorActivity.etName.setTypeface(tf);
                // Stored in the editor's static field as well as applied to etName, so the chosen
                // typeface outlives this adapter.
                PortraitEditorActivity.defaultFont = tf;
            }
        });
    }

    public int getItemCount() {
        return this.fontName.size();
    }
}
