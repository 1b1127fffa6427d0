/*
 * Connects ShopActivity's bound fields and click handlers to the views of its layout, and later
 * undoes that. The constructor looks up each view under a root view and stores it in the activity
 * field. For the four clickable views it also installs a listener that calls the matching activity
 * method, and unbind clears the fields and removes those listeners. The view fields exist so
 * unbind can reach the views whose listeners it set.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.diamond.tree.android.R;

public class ShopActivity_ViewBinding implements Unbinder {
  private ShopActivity target;
  private View view2131362335;
  private View view2131362454;
  private View view2131362328;
  private View view2131362050;

  public ShopActivity_ViewBinding(ShopActivity target) {
    // With no root given, the search starts at the window's decor view, so setContentView must
    // already have run or the required views will not be found.
    this(target, target.getWindow().getDecorView());
  }

  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what gets reported if the id is missing from the layout;
    // findRequiredView throws in that case instead of returning null.
    view = Utils.findRequiredView(source, R.id.giftCardLinearLayout, "field 'giftCardLinearLayout' and method 'giftCardLinearLayoutClick'");
    target.giftCardLinearLayout = Utils.castView(view, R.id.giftCardLinearLayout, "field 'giftCardLinearLayout'", LinearLayout.class);
    view2131362335 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding them, so a quick double
    // tap reaches giftCardLinearLayoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.giftCardLinearLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mobileLegendsLinearLayout, "field 'mobileLegendsLinearLayout' and method 'mobileLegendsLinearLayoutClick'");
    target.mobileLegendsLinearLayout = Utils.castView(view, R.id.mobileLegendsLinearLayout, "field 'mobileLegendsLinearLayout'", LinearLayout.class);
    view2131362454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobileLegendsLinearLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.freeFireLinearLayout, "field 'freeFireLinearLayout' and method 'freeFireLinearLayoutClick'");
    target.freeFireLinearLayout = Utils.castView(view, R.id.freeFireLinearLayout, "field 'freeFireLinearLayout'", LinearLayout.class);
    view2131362328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.freeFireLinearLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backRelativeLayout, "field 'backRelativeLayout' and method 'backRelativeLayoutClick'");
    target.backRelativeLayout = Utils.castView(view, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
    view2131362050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backRelativeLayoutClick();
      }
    });
    // The points label is only written to, never clicked, so it gets no listener and no stored
    // view field.
    target.myPointsTextView = Utils.findRequiredViewAsType(source, R.id.myPointsTextView, "field 'myPointsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftCardLinearLayout = null;
    target.mobileLegendsLinearLayout = null;
    target.freeFireLinearLayout = null;
    target.backRelativeLayout = null;
    target.myPointsTextView = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // views that outlive the activity do not keep it alive.
    view2131362335.setOnClickListener(null);
    view2131362335 = null;
    view2131362454.setOnClickListener(null);
    view2131362454 = null;
    view2131362328.setOnClickListener(null);
    view2131362328 = null;
    view2131362050.setOnClickListener(null);
    view2131362050 = null;
  }
}
