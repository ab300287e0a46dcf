/*
 * Lists fifteen landscape frames, drawables l1 through l15, in a vertical RecyclerView and loads a
 * banner ad into the layout's ad containers. The list lives in the static
 * Load_Constant.framelist_lanscap, which setlist rebuilds and hands to the adapter without
 * copying. Tapping a row opens LanscapeEditorActivity with the row position, raises
 * Load_Constant.isBack and shows an interstitial. When the fragment resumes with isBack set, it
 * clears the flag, loads the next interstitial and rebinds the rows.
 */
package norrelin.smart.pubgphotoframes.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import norrelin.smart.pubgphotoframes.Activity.Frame.LanscapeEditorActivity;
import norrelin.smart.pubgphotoframes.Data.Load_Constant;
import norrelin.smart.pubgphotoframes.Data.ModelCake;
import norrelin.smart.pubgphotoframes.MyApplication;
import norrelin.smart.pubgphotoframes.R;
import norrelin.smart.pubgphotoframes.Utils.UtilityAdClass;

public class LanscapeFragment extends Fragment {
    private View view;
    RecyclerView Rvframelist;
    /**
     * Points at the same static list the adapter uses, not a copy.
     */
    ArrayList<ModelCake> FrameList;

    MyApplication myApplication;
    UtilityAdClass utilityAdClass;
    RelativeLayout adViewContainer,adlayout;
    LanscapeFragmentAdapter lanscapeFragmentAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_selectframe, container,false);
        Rvframelist=view.findViewById(R.id.Rvframelist);
        adViewContainer = view.findViewById(R.id.adViewContainer);
        adlayout = view.findViewById(R.id.adlayout);

        // The application object must be MyApplication, or this cast throws. Its two ad flags, the
        // two containers and the gbanner3 and fbanner3 ids configure the banner.
        myApplication = (MyApplication) getActivity().getApplicationContext();
        utilityAdClass = new UtilityAdClass(getActivity(), myApplication.pubgPhotoFrameAdClass.isGoogle, myApplication.pubgPhotoFrameAdClass.isThird,adViewContainer,adlayout);
        utilityAdClass.showBanner(getResources().getString(R.string.gbanner3), getResources().getString(R.string.fbanner3));

        // Must follow the UtilityAdClass setup, because the adapter keeps that reference and calls
        // showInterstitial on every tap; building the adapter first would store null.
        setlist();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isBack starts true, so the first resume after onCreateView also loads an interstitial.
        // After that only a frame tap sets it again, so resuming for any other reason skips the
        // reload.
        if(Load_Constant.isBack)
        {
            Load_Constant.isBack=false;
            setAds();
            if(lanscapeFragmentAdapter != null)
            {
                lanscapeFragmentAdapter.notifyDataSetChanged();
            }
        }
    }
    void setAds()
    {
        if(utilityAdClass!=null) {
            utilityAdClass.loadInterstitial(getResources().getString(R.string.gInterstitial3), getResources().getString(R.string.fInterstitial3));
        }
    }

    void setlist() {
        // Both branches discard any previous list and build a new one with the same fifteen
        // entries in order, so after this call index 0 is always l1 and index 14 is l15.
        if(Load_Constant.framelist_lanscap.size() == 0) {
            Load_Constant.framelist_lanscap= new ArrayList<>();
            // Both constructor arguments carry the same name, and the adapter loads the drawable
            // named by getImgurl.
            Load_Constant.framelist_lanscap.add(new ModelCake("l1","l1"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l2","l2"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l3","l3"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l4","l4"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l5","l5"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l6","l6"));

            Load_Constant.framelist_lanscap.add(new ModelCake("l7","l7"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l8","l8"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l9","l9"));

            Load_Constant.framelist_lanscap.add(new ModelCake("l10","l10"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l11","l11"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l12","l12"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l13","l13"));

            Load_Constant.framelist_lanscap.add(new ModelCake("l14","l14"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l15","l15"));
        }else{
            Load_Constant.framelist_lanscap= new ArrayList<>();
            Load_Constant.framelist_lanscap.add(new ModelCake("l1","l1"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l2","l2"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l3","l3"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l4","l4"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l5","l5"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l6","l6"));

            Load_Constant.framelist_lanscap.add(new ModelCake("l7","l7"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l8","l8"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l9","l9"));

            Load_Constant.framelist_lanscap.add(new ModelCake("l10","l10"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l11","l11"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l12","l12"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l13","l13"));

            Load_Constant.framelist_lanscap.add(new ModelCake("l14","l14"));
            Load_Constant.framelist_lanscap.add(new ModelCake("l15","l15"));



        }
        FrameList = Load_Constant.framelist_lanscap;
        // Always true after the build above. When it holds, the RecyclerView gets its layout
        // manager and a new adapter on each call.
        if (FrameList != null && FrameList.size() > 0) {
            // Tells the RecyclerView that its own size does not depend on the adapter contents, so
            // item changes skip a full relayout of the list view.
            Rvframelist.setHasFixedSize(true);
            LinearLayoutManager linearLayoutAPP = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            Rvframelist.setLayoutManager(linearLayoutAPP);
            lanscapeFragmentAdapter = new LanscapeFragmentAdapter(getActivity(), Load_Constant.framelist_lanscap,utilityAdClass);
            Rvframelist.setAdapter(lanscapeFragmentAdapter);
        }
    }

    /**
     * Static nested, so it keeps no link to the fragment; the activity, list and ad helper it
     * needs come through the constructor.
     */
    public static class LanscapeFragmentAdapter extends RecyclerView.Adapter<LanscapeFragmentAdapter.SingleItemRowHolder> {

        private LayoutInflater inflater = null;
        /**
         * The constructor replaces this empty list with the list passed in.
         */
        ArrayList<ModelCake> List = new ArrayList<>();
        Activity context;
        /**
         * Holds whichever item was bound last. The click listener does not read it and relies only
         * on the captured index.
         */
        ModelCake mi;
        UtilityAdClass utilityAdClass;

        public LanscapeFragmentAdapter(Activity context, ArrayList<ModelCake> List,UtilityAdClass utilityAdClass) {
            this.context = context;
            this.List = List;
            this.utilityAdClass = utilityAdClass;
            setAd();
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty rather than throwing.
            return (null != List ? List.size() : 0);
        }

        @Override
        public void onBindViewHolder(SingleItemRowHolder holder, int i) {
            try {
                holder.rl_base.setVisibility(View.VISIBLE);
                // The listener below captures i as bound, so the position it sends is the index at
                // bind time. The notifyDataSetChanged in onResume rebinds the rows so these
                // indexes stay current.
                mi = List.get(i);

                holder.Imgcake.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The editor receives the row index under "position" and an empty "name".
                        // Setting isBack before the interstitial makes onResume load a fresh one
                        // when the user comes back.
                        Intent myintent = new Intent(context, LanscapeEditorActivity.class);
                        myintent.putExtra("position", i);
                        myintent.putExtra("name", "");
                        ActivityCompat.startActivity(context, myintent, null);
                        Load_Constant.isBack=true;
                        utilityAdClass.showInterstitial();
                    }
                });
                // Drawables load from the app itself, so the progress bar is hidden at once.
                holder.Pbimage.setVisibility(View.GONE);

                holder.Imgcake.setImageResource(0);
                holder.Imgcake.setImageDrawable(null);
                holder.Imgcake.setImageBitmap(null);
                // The row's name is resolved as a drawable in the app package, and a name with no
                // drawable resolves to 0.
                Glide.with(context).load(context.getResources().getIdentifier("@drawable/" + mi.getImgurl(), null, context.getPackageName())).into(holder.Imgcake);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the row root's layout parameters from XML are not
            // applied.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frame_row_item, null);
            return new SingleItemRowHolder(v);
        }

        public void setAd()
        {

        }

        /**
         * Caches the image, progress bar and card views of one row so binding does not search the
         * layout again.
         */
        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            ImageView Imgcake;
            ProgressBar Pbimage;
            CardView rl_base;

            public SingleItemRowHolder(View view) {
                super(view);
                Imgcake = view.findViewById(R.id.Imgcake);
                Pbimage = view.findViewById(R.id.Pbimage);
                rl_base = view.findViewById(R.id.card_view);
            }
        }

    }
}
