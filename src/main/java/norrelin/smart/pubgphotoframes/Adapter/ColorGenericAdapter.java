package norrelin.smart.pubgphotoframes.Adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the colour grids: holds the items and the cell size that getView applies.
 */
public abstract class ColorGenericAdapter<T> extends BaseAdapter {
    protected Activity activity;
    protected ArrayList<T> arrayList;
    protected int size;

    public ColorGenericAdapter(Activity activity, ArrayList<T> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    /**
     * Sets the cell size in pixels and redraws the grid.
     */
    public void setLayoutParams(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public T getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
