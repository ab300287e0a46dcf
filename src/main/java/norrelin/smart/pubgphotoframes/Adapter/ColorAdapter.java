/*
 * Supplies grid cells that each show one circular color swatch per ColorModel, and on tap apply
 * that color to the portrait editor's text. getView reuses a recycled row through a holder kept in
 * the row's tag. It sizes the circle from the inherited size field and attaches a click listener
 * that reads the color at the bound position.
 */
package norrelin.smart.pubgphotoframes.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

import norrelin.smart.pubgphotoframes.Activity.Frame.PortraitEditorActivity;
import norrelin.smart.pubgphotoframes.Model.ColorModel;
import norrelin.smart.pubgphotoframes.R;
import norrelin.smart.pubgphotoframes.Utils.CircleView;

public class ColorAdapter extends ColorGenericAdapter<ColorModel> {

    /**
     * Caches the swatch view found once per inflated row. Because it is stored as the row's tag,
     * recycled rows skip findViewById.
     */
    static class ViewHolder {
        public CircleView imageView;

        private ViewHolder() {
        }
    }

    private PortraitEditorActivity portraitEditorActivity;

    public ColorAdapter(Activity activity, ArrayList<ColorModel> arrayList) {
        super(activity, arrayList);
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent, so the row's layout params are assigned by the grid when
            // it adds the row.
            view = LayoutInflater.from(activity).inflate(R.layout.color_gridrow, null);
            portraitEditorActivity=new PortraitEditorActivity();
            viewHolder = new ViewHolder();
            viewHolder.imageView = view.findViewById(R.id.color_view_image);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both width and height take size from the base class, keeping the swatch square; for
        // example, size 120 gives a 120 by 120 circle.
        viewHolder.imageView.getLayoutParams().width = size;
        viewHolder.imageView.getLayoutParams().height = size;
        viewHolder.imageView.setCircleColor(arrayList.get(i).getColor());
        // A new listener replaces the old one on every call, so a recycled row always acts on its
        // current position i.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Toast.makeText(activity,"click in colorAdapter",Toast.LENGTH_SHORT).show();
                portraitEditorActivity.textcolor = (arrayList.get(i)).getColor();

                // Writes through the static etName field of PortraitEditorActivity, so the color
                // goes to whatever edit text that static currently holds.
                PortraitEditorActivity.etName.setTextColor((arrayList.get(i)).getColor());
            }
        });
        return view;
    }
}
