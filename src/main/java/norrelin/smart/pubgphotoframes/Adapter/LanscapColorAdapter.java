/*
 * Supplies grid cells that each show a circular color swatch per ColorModel, and on tap apply that
 * color to the landscape editor's text. getView reuses recycled rows through a holder kept in the
 * view tag, squares the swatch to the inherited size, and rebinds a click listener for the current
 * position each time.
 */
package norrelin.smart.pubgphotoframes.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

import norrelin.smart.pubgphotoframes.Activity.Frame.LanscapeEditorActivity;
import norrelin.smart.pubgphotoframes.Model.ColorModel;
import norrelin.smart.pubgphotoframes.R;
import norrelin.smart.pubgphotoframes.Utils.CircleView;

public class LanscapColorAdapter extends ColorGenericAdapter<ColorModel> {
    /**
     * Holds the swatch view of one inflated row. It is stored as the row's tag so recycled rows
     * skip findViewById.
     */
    static class ViewHolder {
        public CircleView imageView;

        private ViewHolder() {
        }
    }

    private LanscapeEditorActivity lanscapeEditorActivity;

    public LanscapColorAdapter(Activity activity, ArrayList<ColorModel> arrayList) {
        super(activity, arrayList);
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent; the grid assigns the row's layout params when it adds the
            // row.
            view = LayoutInflater.from(activity).inflate(R.layout.color_gridrow, null);
            lanscapeEditorActivity=new LanscapeEditorActivity();
            viewHolder = new ViewHolder();
            viewHolder.imageView = view.findViewById(R.id.color_view_image);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Width and height both come from the base class's size, so the circle stays square; for
        // example, size 96 gives 96 by 96.
        viewHolder.imageView.getLayoutParams().width = size;
        viewHolder.imageView.getLayoutParams().height = size;
        viewHolder.imageView.setCircleColor(arrayList.get(i).getColor());
        // Replaced on every getView call, so a recycled row always acts on the position it now
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Toast.makeText(activity,"click in colorAdapter",Toast.LENGTH_SHORT).show();


                lanscapeEditorActivity.textcolor = (arrayList.get(i)).getColor();


                // Goes through the static etName of LanscapeEditorActivity, so the color lands on
                // whatever edit text that static currently holds.
                LanscapeEditorActivity.etName.setTextColor((arrayList.get(i)).getColor());
            }
        });
        return view;
    }
}
