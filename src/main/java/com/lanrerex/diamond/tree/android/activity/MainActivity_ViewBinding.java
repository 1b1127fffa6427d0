/*
 * Connects MainActivity to its layout. The constructor looks up each view by id, stores the ones
 * the activity keeps as fields, and attaches click listeners that forward to the activity's
 * handler methods. Every view that has a handler is also kept in one of the view2131... fields so
 * that unbind can later detach its listener. The one-argument constructor searches the window's
 * decor view, so it must run after the activity's content view is set. unbind may run once; a
 * second call throws because target has already been cleared.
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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and handles the clicks; set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * Each view2131... field holds one clickable view only so unbind can remove its listener; the
   * activity never reads these fields.
   */
  private View view2131362488;

  private View view2131361891;

  private View view2131361892;

  private View view2131362443;

  private View view2131362672;

  private View view2131362540;

  private View view2131362541;

  private View view2131362542;

  private View view2131362543;

  private View view2131362544;

  private View view2131362545;

  private View view2131362546;

  private View view2131362547;

  /**
   * Uses the whole window as the search root, so every id looked up below must already be in the
   * window's content when this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails fast: findRequiredView throws if the id is absent under source, and the
   * quoted description names the field or method that needed it.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each view that needs a listener, whether or not it also fills an activity field.
    View view;
    // Looked up untyped first because the same view feeds both the typed field and the listener;
    // castView then checks that it really is a TextView.
    view = Utils.findRequiredView(source, R.id.myPointsTextView, "field 'myPointsTextView' and method 'myPointsTextViewClick'");
    target.myPointsTextView = Utils.castView(view, R.id.myPointsTextView, "field 'myPointsTextView'", TextView.class);
    view2131362488 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap normally calls
    // myPointsTextViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myPointsTextViewClick();
      }
    });
    // Views with no click handler are found and cast in one step and get no view2131... field,
    // since unbind has no listener to remove from them.
    target.invitationCodeTextView = Utils.findRequiredViewAsType(source, R.id.invitationCodeTextView, "field 'invitationCodeTextView'", TextView.class);
    target.missionLinearLayout = Utils.findRequiredViewAsType(source, R.id.missionLinearLayout, "field 'missionLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.admobInterstitialRelativeLayout, "field 'admobInterstitialRelativeLayout' and method 'admobInterstitialRelativeLayoutClick'");
    target.admobInterstitialRelativeLayout = Utils.castView(view, R.id.admobInterstitialRelativeLayout, "field 'admobInterstitialRelativeLayout'", RelativeLayout.class);
    view2131361891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.admobInterstitialRelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.admobRewardedRelativeLayout, "field 'admobRewardedRelativeLayout' and method 'admobRewardedRelativeLayoutClick'");
    target.admobRewardedRelativeLayout = Utils.castView(view, R.id.admobRewardedRelativeLayout, "field 'admobRewardedRelativeLayout'", RelativeLayout.class);
    view2131361892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.admobRewardedRelativeLayoutClick();
      }
    });
    target.scoreBoardTextView = Utils.findRequiredViewAsType(source, R.id.scoreBoardTextView, "field 'scoreBoardTextView'", TextView.class);
    target.scoreBoardLayout = Utils.findRequiredViewAsType(source, R.id.scoreBoardLayout, "field 'scoreBoardLayout'", RelativeLayout.class);
    // Handler-only view: no activity field is set, only the listener and the stored reference that
    // unbind needs.
    view = Utils.findRequiredView(source, R.id.menuRelativeLayout, "method 'menuRelativeLayoutClick'");
    view2131362443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuRelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInvitationCodeLinearLayout, "method 'shareInvitationCodeLinearLayoutClick'");
    view2131362672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareInvitationCodeLinearLayoutClick();
      }
    });
    // The eight offerwall layouts follow the same pattern, each forwarding to its own numbered
    // handler on the activity, so offerwall3 calls offerwall3RelativeLayoutClick.
    view = Utils.findRequiredView(source, R.id.offerwall1RelativeLayout, "method 'offerwall1RelativeLayoutClick'");
    view2131362540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.offerwall1RelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.offerwall2RelativeLayout, "method 'offerwall2RelativeLayoutClick'");
    view2131362541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.offerwall2RelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.offerwall3RelativeLayout, "method 'offerwall3RelativeLayoutClick'");
    view2131362542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.offerwall3RelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.offerwall4RelativeLayout, "method 'offerwall4RelativeLayoutClick'");
    view2131362543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.offerwall4RelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.offerwall5RelativeLayout, "method 'offerwall5RelativeLayoutClick'");
    view2131362544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.offerwall5RelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.offerwall6RelativeLayout, "method 'offerwall6RelativeLayoutClick'");
    view2131362545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.offerwall6RelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.offerwall7RelativeLayout, "method 'offerwall7RelativeLayoutClick'");
    view2131362546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.offerwall7RelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.offerwall8RelativeLayout, "method 'offerwall8RelativeLayoutClick'");
    view2131362547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.offerwall8RelativeLayoutClick();
      }
    });
  }

  /**
   * Clears the activity's view fields and every listener set in the constructor, so the views stop
   * reaching the activity through the listeners.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a repeat call throws
    // here instead of failing on the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned in the constructor are cleared; handler-only views were never
    // stored on the activity.
    target.myPointsTextView = null;
    target.invitationCodeTextView = null;
    target.missionLinearLayout = null;
    target.admobInterstitialRelativeLayout = null;
    target.admobRewardedRelativeLayout = null;
    target.scoreBoardTextView = null;
    target.scoreBoardLayout = null;

    // Setting the listener to null drops the anonymous class that captured target, and nulling the
    // field then lets the view itself be released.
    view2131362488.setOnClickListener(null);
    view2131362488 = null;
    view2131361891.setOnClickListener(null);
    view2131361891 = null;
    view2131361892.setOnClickListener(null);
    view2131361892 = null;
    view2131362443.setOnClickListener(null);
    view2131362443 = null;
    view2131362672.setOnClickListener(null);
    view2131362672 = null;
    view2131362540.setOnClickListener(null);
    view2131362540 = null;
    view2131362541.setOnClickListener(null);
    view2131362541 = null;
    view2131362542.setOnClickListener(null);
    view2131362542 = null;
    view2131362543.setOnClickListener(null);
    view2131362543 = null;
    view2131362544.setOnClickListener(null);
    view2131362544 = null;
    view2131362545.setOnClickListener(null);
    view2131362545 = null;
    view2131362546.setOnClickListener(null);
    view2131362546 = null;
    view2131362547.setOnClickListener(null);
    view2131362547 = null;
  }
}
