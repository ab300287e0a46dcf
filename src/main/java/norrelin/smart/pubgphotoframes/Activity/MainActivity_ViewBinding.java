/*
 * Binds four MainActivity views by id under a root view and wires a debounced click on the home
 * button to callhome; unbind reverses all of it. The one-argument constructor uses the window's
 * decor view as that root, so it must be called after the content view is set.
 */
package norrelin.smart.pubgphotoframes.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import norrelin.smart.pubgphotoframes.R;

/**
 * Binds MainActivity's home button, exit popup and its two buttons; a click on the home button
 * calls callhome.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    private View homeView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        // Throws an IllegalStateException carrying this description when the id is not found under
        // source.
        View view = Utils.findRequiredView(source, R.id.btnhome, "field 'btnhome' and method 'callhome'");
        target.btnhome = Utils.castView(view, R.id.btnhome, "field 'btnhome'", CardView.class);
        this.homeView = view;
        // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the
        // first, so a double tap calls callhome once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callhome(v);
            }
        });
        target.exitpopup = Utils.findRequiredViewAsType(source, R.id.exitpopup, "field 'exitpopup'", RelativeLayout.class);
        target.yes = Utils.findRequiredViewAsType(source, R.id.yes, "field 'yes'", Button.class);
        target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target != null) {
            // target is nulled first, which is what lets a second unbind reach the exception
            // below.
            this.target = null;
            target.btnhome = null;
            target.exitpopup = null;
            target.yes = null;
            target.no = null;
            // The listener is cleared so the view no longer holds this binding, or the activity,
            // through it.
            this.homeView.setOnClickListener(null);
            this.homeView = null;
            return;
        }
        // Reached only on a second unbind, after target was nulled.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
