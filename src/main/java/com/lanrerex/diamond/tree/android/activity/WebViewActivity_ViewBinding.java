/*
 * Binds WebViewActivity to its layout by looking up, by id, the web view, timer frame, timer text,
 * done button and progress overlay into the activity's public fields. It attaches a debounced
 * click listener to the done button that calls doneButtonClick. unbind clears those fields and the
 * listener, and it may run only once.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.diamond.tree.android.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    /**
     * Holds the done button so that unbind can detach its listener.
     */
    private View view28be;

    public WebViewActivity_ViewBinding(WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.timerFrameLayout = Utils.findRequiredViewAsType(source, R.id.timerFrameLayout, "field 'timerFrameLayout'", FrameLayout.class);
        target.timerTextView = Utils.findRequiredViewAsType(source, R.id.timerTextView, "field 'timerTextView'", TextView.class);
        // The done button is both a field and a click target. It is looked up once, cast to Button
        // for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.doneButton, "field 'doneButton' and method 'doneButtonClick'");
        target.doneButton = Utils.castView(view, R.id.doneButton, "field 'doneButton'", Button.class);
        view28be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doneButtonClick();
            }
        });
        target.progressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.progressRelativeLayout, "field 'progressRelativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // Reusing a cleared binding throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.timerFrameLayout = null;
        target.timerTextView = null;
        target.doneButton = null;
        target.progressRelativeLayout = null;

        view28be.setOnClickListener(null);
        view28be = null;
    }
}
