/*
 * Shows one ModelCake in a card and decides what a tap does from its image url. An empty url means
 * a bundled quote picture: the drawable named by getQuotesimage is loaded, and a tap copies the
 * shown image into Load_Constant's bitmap and opens ActivityOutput. Any other url goes through
 * setImg, and a tap hands the url to the host's Callback. newInstance sets the fields directly,
 * and setRetainInstance keeps this instance and those fields across activity recreation.
 */
package norrelin.smart.pubgphotoframes.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import norrelin.smart.pubgphotoframes.Activity.ActivityOutput;
import norrelin.smart.pubgphotoframes.Data.Load_Constant;
import norrelin.smart.pubgphotoframes.Data.ModelCake;
import norrelin.smart.pubgphotoframes.R;

public final class FragmentViewImage extends Fragment {

    /**
     * Img shows static pictures and takes taps. Imggif is made visible only for GIF urls and
     * carries the full animation.
     */
    ImageView Img, Imggif;
    Callback callback;
    RelativeLayout card;
    int position =0;
    boolean isgoogleads;
    private ModelCake mContent;
    /**
     * The context argument is not stored and nothing goes into an arguments Bundle, so these
     * values live only on this instance.
     */
    public static FragmentViewImage newInstance(ModelCake content, Context context, Callback callback, int position, boolean isgoogleads) {
        FragmentViewImage fragment = new FragmentViewImage();
        fragment.mContent = content;
        fragment.callback = callback;
        fragment.position = position;
        fragment.isgoogleads = isgoogleads;
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.item, container, false);
        Img = rootView.findViewById(R.id.Img);
        Imggif = rootView.findViewById(R.id.Imggif);
        card = rootView.findViewById(R.id.card);

        card.setVisibility(View.VISIBLE);
        try {
            // getIdentifier resolves "@drawable/name" in the app package to a resource id, giving
            // 0 when no drawable has that name.
            if (mContent.getImgurl().equals("")) {
                // All three setters clear the view so no earlier picture stays visible while Glide
                // loads.
                Img.setImageResource(0);
                Img.setImageDrawable(null);
                Img.setImageBitmap(null);
                Glide.with(getActivity()).load(getResources().getIdentifier("@drawable/" + mContent.getQuotesimage(), null, getActivity().getPackageName())).into(Img);
            } else {
                setImg(mContent.getImgurl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mContent.getImgurl().equals("")) {
                        // The drawing cache must be on for getDrawingCache to return the rendered
                        // image. The posted runnable turns it off a second later, after the bitmap
                        // has been built.
                        Img.setDrawingCacheEnabled(true);
                        Load_Constant.getInstance().bitmap = Bitmap.createBitmap(Img.getDrawingCache());
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Img.setDrawingCacheEnabled(false);
                            }
                        }, 1000);
                        Intent slideactivity = new Intent(getActivity(),
                                ActivityOutput.class);
                        slideactivity.putExtra("name", "PubG Quotes Image");
                        slideactivity.putExtra("from", "4");
                        startActivity(slideactivity);
                    }else {
                        // For a remote image the host decides what to do. A null callback throws
                        // here, and the catch below only prints the exception.
                        callback.onItemClicked(mContent.getImgurl());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }
    /**
     * A url containing ".gif" anywhere, such as "x.gif?s=1", is fetched from the network. Any
     * other string is taken as a drawable name and resolved the same way as the quote image.
     */
    void setImg(String URL)
    {
        try {
            if (URL.contains(".gif")) {
                Img.setImageResource(0);
                Img.setImageDrawable(null);
                Img.setImageBitmap(null);
                GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(Img);
                // SOURCE caches the downloaded data on disk, so the second request for the same
                // url below can reuse it. Img gets a 1×1 center-cropped decode, while Imggif gets
                // the full-size animation.
                Glide.with(getActivity()).load(URL).diskCacheStrategy(DiskCacheStrategy.SOURCE)//for cache
                        .override(1, 1).centerCrop().into(imageViewTarget);

                Imggif.setImageResource(0);
                Imggif.setImageDrawable(null);
                Imggif.setImageBitmap(null);
                Imggif.setVisibility(View.VISIBLE);
                imageViewTarget = new GlideDrawableImageViewTarget(Imggif);
                Glide.with(getActivity()).load(URL).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageViewTarget);

            } else {
                Img.setImageResource(0);
                Img.setImageDrawable(null);
                Img.setImageBitmap(null);
                Glide.with(getActivity()).load(getResources().getIdentifier("@drawable/" + URL, null, getActivity().getPackageName())).into(Img);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the image url of a tapped remote item.
     */
    public interface Callback {
        void onItemClicked(String item);
    }
}
