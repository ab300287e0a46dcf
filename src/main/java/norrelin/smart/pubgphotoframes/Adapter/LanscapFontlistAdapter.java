/*
 * Lists font files from the font asset folder, each drawn in its own typeface, and on tap sets
 * that typeface on the landscape editor's text. The holder it creates and binds is
 * FontListAdapter.ViewHolder, as the generic parameter declares. Only fontName is read, and each
 * entry must name a file under assets/font. Binding loads the typeface for display; the click
 * loads it again and stores it in the editor's static defaultFont.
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

import norrelin.smart.pubgphotoframes.Activity.Frame.LanscapeEditorActivity;
import norrelin.smart.pubgphotoframes.Listener.ItemClickListener;
import norrelin.smart.pubgphotoframes.R;

public class LanscapFontlistAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {
    private Typeface tf;
    ArrayList<String> fontName;
    ArrayList<Integer> font;
    Context context;

    public LanscapFontlistAdapter(Context context, ArrayList<String> fontName, ArrayList<Integer> font) {
        this.context = context;
        this.fontName = fontName;
        this.font = font;
    }

    /**
     * Routes both short and long clicks to one ItemClickListener with a long-click flag. A
     * listener must be set before any click arrives.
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

    /**
     * Inflates font_list_row into FontListAdapter's holder, whose constructor wires the row's
     * click and long-click handlers.
     */
    public FontListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FontListAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_list_row, viewGroup, false));
    }

    /**
     * The shared tf field is overwritten here and again on every click, so it holds the last
     * typeface loaded by any row.
     */
    public void onBindViewHolder(FontListAdapter.ViewHolder viewHolder, final int i) {
        String name = this.fontName.get(i);

        // Removes only the last extension, and only when the dot is past index 0. For example,
        // "Lato.Light.otf" becomes "Lato.Light", ".x" stays ".x", and null passes through
        // unchanged.
        if (name != null && name.lastIndexOf(".") > 0) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        viewHolder.txtFontName.setText(name);
        // createFromAsset throws if the named file is absent from the font folder.
        this.tf = Typeface.createFromAsset(this.context.getAssets(), "font/" + this.fontName.get(i));
        viewHolder.txtFontName.setTypeface(this.tf);
        viewHolder.setClickListener(new ItemClickListener(){

            @Override
            public void onItemClick(View view, int position) {

            }

            // isLongClick is not consulted, so a long press applies the font just as a tap does.
            // The file comes from i, captured at bind time.
            public void onClick(View view, int position, boolean isLongClick) {
                tf = Typeface.createFromAsset(context.getAssets(), "font/" + fontName.get(i));
                LanscapeEditorActivity.etName.setTypeface(tf);
                // Kept in the editor's static field as well as applied to etName, so the choice
                // persists beyond this adapter.
                LanscapeEditorActivity.defaultFont = tf;
            }
        });
    }

    public int getItemCount() {
        return this.fontName.size();
    }
}
