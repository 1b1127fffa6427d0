/*
 * Connects PointHistoryActivity's annotated fields and handlers to the views of a given view tree,
 * and undoes that on unbind. The constructor looks up each required view by id and assigns the
 * three text views, the list and the checkbox to the activity's fields. It also installs listeners
 * that forward checkbox changes, and clicks on the back, year, month and day layouts, to the
 * activity's methods. Every view that gets a listener is kept in a field so unbind can remove the
 * listener. unbind works once; a second call throws IllegalStateException.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.diamond.tree.android.R;

public class PointHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PointHistoryActivity target;

  private View view7f0a0119;

  private View view7f0a0102;

  private View view7f0a043d;

  private View view7f0a0297;

  private View view7f0a01bb;

  public PointHistoryActivity_ViewBinding(PointHistoryActivity target) {
    // The window's decor view is the root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PointHistoryActivity_ViewBinding(final PointHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and its
    // message names the field described in the string.
    target.yearTextView = Utils.findRequiredViewAsType(source, R.id.yearTextView, "field 'yearTextView'", TextView.class);
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.monthTextView, "field 'monthTextView'", TextView.class);
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView, "field 'dayTextView'", TextView.class);
    target.pointHistoryListView = Utils.findRequiredViewAsType(source, R.id.pointHistoryListView, "field 'pointHistoryListView'", ListView.class);
    // One lookup serves both the field and the listener, so the view is found once and then cast
    // to CheckBox.
    view = Utils.findRequiredView(source, R.id.buyCheckBox, "field 'buyCheckBox' and method 'onCheckedChanged'");
    target.buyCheckBox = Utils.castView(view, R.id.buyCheckBox, "field 'buyCheckBox'", CheckBox.class);
    view7f0a0119 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is forwarded; the activity reloads its list in response.
        target.onCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.backRelativeLayout, "method 'backRelativeLayoutClick'");
    view7f0a0102 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap does not open a dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backRelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yearRelativeLayout, "method 'yearRelativeLayoutClick'");
    view7f0a043d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yearRelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.monthRelativeLayout, "method 'monthRelativeLayoutClick'");
    view7f0a0297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.monthRelativeLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dayRelativeLayout, "method 'dayRelativeLayoutClick'");
    view7f0a01bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dayRelativeLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    PointHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the release work, so any later call fails the check above.
    this.target = null;

    // Dropping these references keeps the activity from holding on to the views after unbinding.
    target.yearTextView = null;
    target.monthTextView = null;
    target.dayTextView = null;
    target.pointHistoryListView = null;
    target.buyCheckBox = null;

    ((CompoundButton) view7f0a0119).setOnCheckedChangeListener(null);
    view7f0a0119 = null;
    // Removing the listeners stops these views from calling into the released activity.
    view7f0a0102.setOnClickListener(null);
    view7f0a0102 = null;
    view7f0a043d.setOnClickListener(null);
    view7f0a043d = null;
    view7f0a0297.setOnClickListener(null);
    view7f0a0297 = null;
    view7f0a01bb.setOnClickListener(null);
    view7f0a01bb = null;
  }
}
