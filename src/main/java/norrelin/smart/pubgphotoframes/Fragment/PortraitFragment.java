/*
 * Shows the portrait frame choices as a two-column grid under a banner ad, and opens the portrait
 * editor when one is tapped. onCreateView sets up the ad helper first and then builds the list, so
 * the same UtilityAdClass is handed to the adapter for the interstitial shown on each tap. The
 * frame list lives in the static Load_Constant.framelist_portrait, and each ModelCake's image
 * value is a drawable resource name. A tap sets Load_Constant.isBack; the next onResume clears
 * that flag, loads a fresh interstitial and redraws the grid.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import norrelin.smart.pubgphotoframes.Activity.Frame.PortraitEditorActivity;
import norrelin.smart.pubgphotoframes.Data.Load_Constant;
import norrelin.smart.pubgphotoframes.Data.ModelCake;
import norrelin.smart.pubgphotoframes.MyApplication;
import norrelin.smart.pubgphotoframes.R;
import norrelin.smart.pubgphotoframes.Utils.UtilityAdClass;

public class PortraitFragment extends Fragment {
    private static RecyclerView recyclerView;
    private View view;
    RecyclerView Rvframelist;
    boolean isloaded=false;
    PortraitFragmentAdapter portraitFragmentAdapter;
    ArrayList<ModelCake> FrameList;

    MyApplication myApplication;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The activity_selectframe layout must contain Rvframelist, adViewContainer and adlayout,
        // since each is looked up by id and used without a null check.
        view = inflater.inflate(R.layout.activity_selectframe, container, false);
        // The application object carries the isGoogle and isSecond ad flags read in setAd, so it
        // has to be set before setAd runs.
        myApplication= (MyApplication) getActivity().getApplicationContext();

        // Must run before setlist: setlist passes utilityAdClass to the adapter, and a null helper
        // there would make each tap's showInterstitial call throw.
        setAd(view);
        Rvframelist=view.findViewById(R.id.Rvframelist);
        setlist();

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Item taps set isBack, and clearing it here makes the reload happen once per such return
        // rather than on every resume.
        if (Load_Constant.isBack) {
            Load_Constant.isBack = false;
            // Loads the next interstitial, because the previous one was shown by the tap that
            // opened the editor.
            setAds();
            if (portraitFragmentAdapter != null) {
                portraitFragmentAdapter.notifyDataSetChanged();
            }
        }
    }
    UtilityAdClass utilityAdClass;
    /**
     * Builds the ad helper from the app-wide network flags and this view's two ad containers, then
     * requests the banner with the gbanner2 and fbanner2 ids; with no activity it does nothing and
     * utilityAdClass stays null.
     */
    public void setAd(View view) {
        if(getActivity()!=null) {
            utilityAdClass = new UtilityAdClass(getActivity(),
                    myApplication.pubgPhotoFrameAdClass.isGoogle,
                    myApplication.pubgPhotoFrameAdClass.isSecond,
                    view.findViewById(R.id.adViewContainer),
                    view.findViewById(R.id.adlayout));
            utilityAdClass.showBanner(getActivity().getString(R.string.gbanner2),
                    getActivity().getString(R.string.fbanner2));
        }
    }
    void setAds(){
        // Keeps onResume from failing when setAd was skipped because the fragment had no activity.
        if (utilityAdClass != null) {
            utilityAdClass.loadInterstitial(getResources().getString(R.string.gInterstitial2),
                    getResources().getString(R.string.fInterstitial2));
        }
    }
    void setlist() {
        // Both branches replace the shared list with a new 15-entry list, so rebuilding never
        // appends duplicates to entries an earlier fragment left there.
        if (Load_Constant.framelist_portrait.size() == 0) {
            Load_Constant.framelist_portrait = new ArrayList<>();
            // Each entry's image value is a drawable name; the adapter resolves "f1" to the
            // resource @drawable/f1.
            Load_Constant.framelist_portrait.add(new ModelCake("f1", "f1"));
            Load_Constant.framelist_portrait.add(new ModelCake("f2", "f2"));
            Load_Constant.framelist_portrait.add(new ModelCake("f3", "f3"));
            Load_Constant.framelist_portrait.add(new ModelCake("f4", "f4"));
            Load_Constant.framelist_portrait.add(new ModelCake("f5", "f5"));
            Load_Constant.framelist_portrait.add(new ModelCake("f6", "f6"));
            Load_Constant.framelist_portrait.add(new ModelCake("f7", "f7"));
            Load_Constant.framelist_portrait.add(new ModelCake("f8", "f8"));
            Load_Constant.framelist_portrait.add(new ModelCake("f9", "f9"));
            Load_Constant.framelist_portrait.add(new ModelCake("f10", "f10"));
            Load_Constant.framelist_portrait.add(new ModelCake("f11", "f11"));
            Load_Constant.framelist_portrait.add(new ModelCake("f12", "f12"));
            Load_Constant.framelist_portrait.add(new ModelCake("f13", "f13"));
            Load_Constant.framelist_portrait.add(new ModelCake("f14", "f14"));
            Load_Constant.framelist_portrait.add(new ModelCake("f15", "f15"));
        }else{
            Load_Constant.framelist_portrait = new ArrayList<>();
            Load_Constant.framelist_portrait.add(new ModelCake("f1", "f1"));
            Load_Constant.framelist_portrait.add(new ModelCake("f2", "f2"));
            Load_Constant.framelist_portrait.add(new ModelCake("f3", "f3"));
            Load_Constant.framelist_portrait.add(new ModelCake("f4", "f4"));
            Load_Constant.framelist_portrait.add(new ModelCake("f5", "f5"));
            Load_Constant.framelist_portrait.add(new ModelCake("f6", "f6"));
            Load_Constant.framelist_portrait.add(new ModelCake("f7", "f7"));
            Load_Constant.framelist_portrait.add(new ModelCake("f8", "f8"));
            Load_Constant.framelist_portrait.add(new ModelCake("f9", "f9"));
            Load_Constant.framelist_portrait.add(new ModelCake("f10", "f10"));
            Load_Constant.framelist_portrait.add(new ModelCake("f11", "f11"));
            Load_Constant.framelist_portrait.add(new ModelCake("f12", "f12"));
            Load_Constant.framelist_portrait.add(new ModelCake("f13", "f13"));
            Load_Constant.framelist_portrait.add(new ModelCake("f14", "f14"));
            Load_Constant.framelist_portrait.add(new ModelCake("f15", "f15"));
        }

        // FrameList, the adapter and Load_Constant.framelist_portrait all refer to the same list
        // object, so notifyDataSetChanged in onResume shows changes made through that static.
        FrameList=Load_Constant.framelist_portrait;
        if (FrameList != null && FrameList.size() > 0) {
            Rvframelist.setHasFixedSize(true);
            // Two columns: f1 and f2 share the first row, and f15 sits alone in the eighth.
            Rvframelist.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            portraitFragmentAdapter = new PortraitFragmentAdapter(getActivity(),Load_Constant.framelist_portrait,utilityAdClass);
            Rvframelist.setAdapter(portraitFragmentAdapter);
        }
    }
    /**
     * Binds ModelCake entries to frame_row_item cards; its context must be an Activity because it
     * both starts the editor and hands Glide that context for image loads.
     */
    public static class PortraitFragmentAdapter extends RecyclerView.Adapter<PortraitFragmentAdapter.SingleItemRowHolder> {
        Activity context;
        private LayoutInflater inflater = null;

        ModelCake mi;
        /**
         * The constructor replaces this with the caller's list, so the adapter reads that list
         * directly, and a null list yields zero items.
         */
        ArrayList<ModelCake> List = new ArrayList<>();
        UtilityAdClass utilityAdClass1;
        public PortraitFragmentAdapter(Activity context, ArrayList<ModelCake> list, UtilityAdClass utilityAdClass) {
            this.context = context;
            List=list;
            this.utilityAdClass1=utilityAdClass;
        }

        @Override
        public int getItemCount() {
            return (List != null ? List.size() : 0);
        }

        @Override
        public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {
            try {
                holder.rl_base.setVisibility(View.VISIBLE);
                mi = List.get(position);
                // The listener captures this bind's position; the editor receives it as the
                // "position" extra along with an empty "name".
                holder.Imgcake.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent2 = new Intent(context, PortraitEditorActivity.class);
                        intent2.putExtra("position", position);
                        intent2.putExtra("name", "");
                        ActivityCompat.startActivity(context, intent2, null);
                        // Set after starting the editor so that the fragment's onResume, on
                        // return, loads a new interstitial and refreshes the grid.
                        Load_Constant.isBack=true;
                        utilityAdClass1.showInterstitial();
                    }
                });
                // Clearing the image first stops a recycled card from showing the previous row's
                // frame while Glide loads the new one.
                holder.Pbimage.setVisibility(View.GONE);
                holder.Imgcake.setImageResource(0);
                holder.Imgcake.setImageDrawable(null);
                holder.Imgcake.setImageBitmap(null);
                // getIdentifier turns "@drawable/" plus the name, e.g. "@drawable/f7", into that
                // drawable's id in this package, and Glide loads the id into the card.
                Glide.with(context)
                        .load(context.getResources().getIdentifier("@drawable/" + mi.getImgurl(), null, context.getPackageName()))
                        .into(holder.Imgcake);
            } catch (Exception e) {
                // A failing row only logs, leaving that card without a new image instead of
                // crashing the list.
                e.printStackTrace();
            }
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Each card is inflated from frame_row_item without attaching it; RecyclerView adds it
            // to the grid itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frame_row_item, null);
            return new SingleItemRowHolder(v);
        }

        /**
         * Caches the card's image, progress bar and card view so binding skips repeated lookups.
         */
        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            ImageView Imgcake;
            ProgressBar Pbimage;
            CardView rl_base;
            public SingleItemRowHolder(View itemView) {
                super(itemView);
                Imgcake = itemView.findViewById(R.id.Imgcake);
                Pbimage = itemView.findViewById(R.id.Pbimage);
                rl_base = itemView.findViewById(R.id.card_view);
            }
        }
    }


}
