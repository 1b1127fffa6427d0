/*
 * Connects AdvertisementActivity's annotated fields and click methods to the views in its layout,
 * and undoes this in unbind. The constructor looks up each required view by id, assigns it to the
 * activity's field, and installs click listeners for the two buttons. It also keeps its own
 * references to the clickable views so unbind can detach their listeners after the activity's
 * fields are cleared.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.diamond.tree.android.R;

public class AdvertisementActivity_ViewBinding implements Unbinder {
  private AdvertisementActivity target;

  private View videoForHelpButtonView;

  private View startButtonView;

  public AdvertisementActivity_ViewBinding(AdvertisementActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AdvertisementActivity_ViewBinding(final AdvertisementActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type.
    target.contentsTextView = Utils.findRequiredViewAsType(source, R.id.contentsTextView, "field 'contentsTextView'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.videoForHelpLinearLayout = Utils.findRequiredViewAsType(source, R.id.videoForHelpLinearLayout, "field 'videoForHelpLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.videoForHelpButton, "field 'videoForHelpButton' and method 'videoForHelpButtonClick'");
    target.videoForHelpButton = Utils.castView(view, R.id.videoForHelpButton, "field 'videoForHelpButton'", Button.class);
    // Kept so unbind can remove this listener.
    videoForHelpButtonView = view;
    // A debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoForHelpButtonClick();
      }
    });
    target.hiddenWebView = Utils.findRequiredViewAsType(source, R.id.hiddenWebView, "field 'hiddenWebView'", WebView.class);
    // startButton has no field in the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.startButton, "method 'startButtonClick'");
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    AdvertisementActivity target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentsTextView = null;
    target.progressLayout = null;
    target.titleTextView = null;
    target.videoForHelpLinearLayout = null;
    target.videoForHelpButton = null;
    target.hiddenWebView = null;

    // Listeners are detached after the fields are nulled, using the views kept by this object.
    videoForHelpButtonView.setOnClickListener(null);
    videoForHelpButtonView = null;
    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
