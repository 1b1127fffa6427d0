/*
 * Attaches SideMenuActivity's four bound fields and seven click handlers to its layout, and
 * detaches them on unbind. Only the shop row is both a field and a click target. The two text
 * views and the progress layout are fields only. The back, history, invitation, sign-out, channel
 * and e-mail rows get listeners only. Each clicked view is kept in its own field so unbind can
 * remove exactly the listeners the constructor set.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.diamond.tree.android.R;

public class SideMenuActivity_ViewBinding implements Unbinder {
  private SideMenuActivity target;
  private View view2131362675;
  private View view2131362050;
  private View view2131362581;
  private View view2131362835;
  private View view2131362682;
  private View view2131362769;
  private View view2131362276;

  public SideMenuActivity_ViewBinding(SideMenuActivity target) {
    // The decor view is the search root here, so this form only works after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  public SideMenuActivity_ViewBinding(final SideMenuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the type check together, and throws with the
    // given description if the id is absent or the view is not a TextView.
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.emailTextView, "field 'emailTextView'", TextView.class);
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.versionTextView, "field 'versionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopRelativeLayout, "field 'shopRelativeLayout' and method 'shopRelativeLayoutClick'");
    target.shopRelativeLayout = Utils.castView(view, R.id.shopRelativeLayout, "field 'shopRelativeLayout'", RelativeLayout.class);
    view2131362675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopRelativeLayoutClick();
      }
    });
    // progressLayout is bound here but has no click handler, so no view field is kept for it.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    // The description names only the method because the activity has no field for the back row;
    // the view is reached afterwards only through the stored view field.
    view = Utils.findRequiredView(source, R.id.backRelativeLayout, "method 'backRelativeLayoutClick'");
    view2131362050 = view;
    // Every listener in this constructor is debouncing, so a fast double tap on a row such as
    // sign-out opens its confirmation dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backRelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pointHistoryRelativeLayout, "method 'pointHistoryRelativeLayoutClick'");
    view2131362581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pointHistoryRelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.useInvitationCodeRelativeLayout, "method 'useInvitationCodeRelativeLayoutClick'");
    view2131362835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useInvitationCodeRelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.signOutRelativeLayout, "method 'signOutRelativeLayoutClick'");
    view2131362682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signOutRelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.telegramRelativeLayout, "method 'telegramRelativeLayoutClick'");
    view2131362769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telegramRelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.emailRelativeLayout, "method 'emailRelativeLayoutClick'");
    view2131362276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailRelativeLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    SideMenuActivity target = this.target;
    // Calling unbind twice throws; setting target to null first marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four fields that the constructor assigned are cleared; the listener-only rows have
    // no activity field to reset.
    target.emailTextView = null;
    target.versionTextView = null;
    target.shopRelativeLayout = null;
    target.progressLayout = null;

    // All seven listeners are removed, including those on rows without fields, because each
    // anonymous listener holds the activity.
    view2131362675.setOnClickListener(null);
    view2131362675 = null;
    view2131362050.setOnClickListener(null);
    view2131362050 = null;
    view2131362581.setOnClickListener(null);
    view2131362581 = null;
    view2131362835.setOnClickListener(null);
    view2131362835 = null;
    view2131362682.setOnClickListener(null);
    view2131362682 = null;
    view2131362769.setOnClickListener(null);
    view2131362769 = null;
    view2131362276.setOnClickListener(null);
    view2131362276 = null;
  }
}
