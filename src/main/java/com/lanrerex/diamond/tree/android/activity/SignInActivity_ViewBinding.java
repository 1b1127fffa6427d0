/*
 * Connects SignInActivity to its layout: the constructor finds each required view by id, assigns
 * it to the activity's matching public field, and attaches click listeners that call the five
 * handlers. The clickable views are also kept in this object's own fields, so unbind can detach
 * their listeners after it clears the activity's fields.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.diamond.tree.android.R;

public class SignInActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private SignInActivity target;

    /**
     * These five fields hold the clickable views only so that unbind can remove their listeners.
     */
    private View view7f0a0379;

    private View view7f0a0321;

    private View view7f0a03d4;

    private View view7f0a0320;

    private View view7f0a03d3;

    @UiThread
    public SignInActivity_ViewBinding(SignInActivity target) {
        // Uses the window's decor view as the search root, so it must run after setContentView has
        // inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignInActivity_ViewBinding(final SignInActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is missing from the layout, and
        // castView throws if the view is not of the given type.
        view = Utils.findRequiredView(source, R.id.signInRelativeLayout, "field 'signInRelativeLayout' and method 'signInRelativeLayoutClick'");
        target.signInRelativeLayout = Utils.castView(view, R.id.signInRelativeLayout, "field 'signInRelativeLayout'", RelativeLayout.class);
        view7f0a0379 = view;
        // The debouncing listener collapses rapid repeat taps into one call to the activity's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signInRelativeLayoutClick();
            }
        });
        // Views without a click handler are found and cast in a single call.
        target.signInLinearLayout = Utils.findRequiredViewAsType(source, R.id.signInLinearLayout, "field 'signInLinearLayout'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.privacyTextView, "field 'privacyTextView' and method 'privacyTextViewClick'");
        target.privacyTextView = Utils.castView(view, R.id.privacyTextView, "field 'privacyTextView'", TextView.class);
        view7f0a0321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.privacyTextViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.termsTextView, "field 'termsTextView' and method 'termsTextViewClick'");
        target.termsTextView = Utils.castView(view, R.id.termsTextView, "field 'termsTextView'", TextView.class);
        view7f0a03d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.termsTextViewClick();
            }
        });
        target.privacyImageView = Utils.findRequiredViewAsType(source, R.id.privacyImageView, "field 'privacyImageView'", ImageView.class);
        target.termsImageView = Utils.findRequiredViewAsType(source, R.id.termsImageView, "field 'termsImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.privacyRelativeLayout, "field 'privacyRelativeLayout' and method 'privacyLayoutClick'");
        target.privacyRelativeLayout = Utils.castView(view, R.id.privacyRelativeLayout, "field 'privacyRelativeLayout'", RelativeLayout.class);
        view7f0a0320 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.privacyLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.termsRelativeLayout, "field 'termsRelativeLayout' and method 'termsLayoutClick'");
        target.termsRelativeLayout = Utils.castView(view, R.id.termsRelativeLayout, "field 'termsRelativeLayout'", RelativeLayout.class);
        view7f0a03d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.termsLayoutClick();
            }
        });
        target.policyLinearLayout = Utils.findRequiredViewAsType(source, R.id.policyLinearLayout, "field 'policyLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInActivity target = this.target;
        // A second call to unbind fails here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields releases the views, so the activity must not use them
        // after unbind.
        target.signInRelativeLayout = null;
        target.signInLinearLayout = null;
        target.progressBar = null;
        target.privacyTextView = null;
        target.termsTextView = null;
        target.privacyImageView = null;
        target.termsImageView = null;
        target.privacyRelativeLayout = null;
        target.termsRelativeLayout = null;
        target.policyLinearLayout = null;

        // Removing the listeners stops them from calling back into the released activity.
        view7f0a0379.setOnClickListener(null);
        view7f0a0379 = null;
        view7f0a0321.setOnClickListener(null);
        view7f0a0321 = null;
        view7f0a03d4.setOnClickListener(null);
        view7f0a03d4 = null;
        view7f0a0320.setOnClickListener(null);
        view7f0a0320 = null;
        view7f0a03d3.setOnClickListener(null);
        view7f0a03d3 = null;
    }
}
