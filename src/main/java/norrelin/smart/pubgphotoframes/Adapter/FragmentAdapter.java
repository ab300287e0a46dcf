/*
 * Feeds a pager with one FragmentViewImage per ModelCake. Each fragment receives the item, the
 * context, the callback, its position and the isgoogleads flag. As a state pager adapter, it
 * destroys off-screen fragments and keeps only their saved state.
 */
package norrelin.smart.pubgphotoframes.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import norrelin.smart.pubgphotoframes.Data.ModelCake;
import norrelin.smart.pubgphotoframes.Fragment.FragmentViewImage;

public class FragmentAdapter extends FragmentStatePagerAdapter {


    private Context context;
    ArrayList<ModelCake> List;
    FragmentViewImage.Callback callback;
    /**
     * Passed unchanged to every page.
     */
    boolean isgoogleads;

    public FragmentAdapter(FragmentManager fragmentManager, Context context, ArrayList<ModelCake> list,FragmentViewImage.Callback callback, boolean isgoogleads) {
        super(fragmentManager);
        this.context = context;
        List = list;
        this.callback=callback;
        this.isgoogleads=isgoogleads;

    }

    /**
     * Called only when no live or saved fragment exists for that position. position must be within
     * the list.
     */
    @Override
    public Fragment getItem(int position) {
        return FragmentViewImage.newInstance(List.get(position), context,callback,position,isgoogleads);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        if (List != null)
            return List.size();
        return 0;
    }

    /**
     * Returning POSITION_NONE makes every notifyDataSetChanged drop and rebuild all live pages. A
     * changed list is therefore always redrawn, at the cost of recreating its fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return super.instantiateItem(container, position);
    }

    /**
     * Matches a page to its view through the fragment's root view. A null object never matches.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object != null && ((Fragment) object).getView() == view;
    }
}
