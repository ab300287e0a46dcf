/*
 * Binds ActivityOutput's output image and five click targets to its methods, using the activity's
 * decor view as the lookup root unless another root is passed. The constructor fills the target's
 * Imgoutput field and keeps each clicked view so unbind can detach its listener later. unbind must
 * run at most once: it nulls the target, and a second call finds it null and throws.
 */
package norrelin.smart.pubgphotoframes.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrelin.smart.pubgphotoframes.R;

public class ActivityOutput_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear target.Imgoutput; null after unbind.
     */
    private ActivityOutput target;
    /**
     * Each clicked view is kept so unbind can remove its listener.
     */
    private View downloadView;
    private View shareView;
    private View facebookView;
    private View instagramView;
    private View whatsappView;

    @UiThread
    public ActivityOutput_ViewBinding(ActivityOutput target) {
        // The decor view is the window's root, so every id in the activity's layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityOutput_ViewBinding(final ActivityOutput target, View source) {
        this.target = target;
        // Required lookups throw if the id is absent from the layout, so a missing view fails here
        // at bind time rather than at first use.
        target.Imgoutput = Utils.findRequiredViewAsType(source, R.id.Imgoutput, "field 'Imgoutput'",
                ImageView.class);
        View view = Utils.findRequiredView(source, R.id.Slshare, "method 'Imgshare'");
        this.shareView = view;
        // A debouncing listener drops extra clicks that arrive before the first one is handled, so
        // one tap runs Imgshare once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Imgshare();
            }
        });
        view = Utils.findRequiredView(source, R.id.Sldownload, "method 'saveBitmap'");
        this.downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveBitmap();
            }
        });
        view = Utils.findRequiredView(source, R.id.Slwhtsup, "method 'callwhtup'");
        this.whatsappView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callwhtup();
            }
        });
        view = Utils.findRequiredView(source, R.id.Slfb, "method 'callfb'");
        this.facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callfb();
            }
        });
        view = Utils.findRequiredView(source, R.id.Slinsta, "method 'callinsta'");
        this.instagramView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callinsta();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityOutput target = this.target;
        // Listeners are removed before the views are dropped, so a late click can't reach an
        // activity that is being torn down.
        if (target != null) {
            this.target = null;
            target.Imgoutput = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            this.downloadView.setOnClickListener(null);
            this.downloadView = null;
            this.whatsappView.setOnClickListener(null);
            this.whatsappView = null;
            this.facebookView.setOnClickListener(null);
            this.facebookView = null;
            this.instagramView.setOnClickListener(null);
            this.instagramView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
