/*
 * Connects PointStationActivity's annotated fields and handlers to the views of a given view tree,
 * and undoes that on unbind. The constructor looks up each required view by id, assigns the list,
 * both paging layouts, the page label and the progress layout to the activity, and installs
 * forwarding listeners. Those listeners cover item clicks on the list and clicks on the previous,
 * next and back layouts. Every view with a listener is kept in a field so unbind can clear the
 * listener. unbind works once; a second call throws IllegalStateException.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.diamond.tree.android.R;

public class PointStationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PointStationActivity target;

  private View view7f0a00e4;

  private View view7f0a031e;

  private View view7f0a02c1;

  private View view7f0a0102;

  public PointStationActivity_ViewBinding(PointStationActivity target) {
    // The window's decor view is the root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PointStationActivity_ViewBinding(final PointStationActivity target, View source) {
    this.target = target;

    View view;
    // The list view is both a field and the source of item clicks, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.advertisementListView, "field 'advertisementListView' and method 'advertisementListViewItemClick'");
    target.advertisementListView = Utils.castView(view, R.id.advertisementListView, "field 'advertisementListView'", ListView.class);
    view7f0a00e4 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is forwarded; the activity reads the item from its adapter at
        // that position.
        target.advertisementListViewItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.prevLayout, "field 'prevLayout' and method 'prevLayoutClick'");
    target.prevLayout = Utils.castView(view, R.id.prevLayout, "field 'prevLayout'", RelativeLayout.class);
    view7f0a031e = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not move
    // two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prevLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextLayout, "field 'nextLayout' and method 'nextLayoutClick'");
    target.nextLayout = Utils.castView(view, R.id.nextLayout, "field 'nextLayout'", RelativeLayout.class);
    view7f0a02c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextLayoutClick();
      }
    });
    // These two views have no listeners, so no extra reference is kept for unbind.
    target.pageTextView = Utils.findRequiredViewAsType(source, R.id.pageTextView, "field 'pageTextView'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    // The back layout has a click handler but no field on the activity.
    view = Utils.findRequiredView(source, R.id.backRelativeLayout, "method 'backLayoutClick'");
    view7f0a0102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    PointStationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails the check above.
    this.target = null;

    // Dropping these references keeps the activity from holding on to the views after unbinding.
    target.advertisementListView = null;
    target.prevLayout = null;
    target.nextLayout = null;
    target.pageTextView = null;
    target.progressLayout = null;

    ((AdapterView<?>) view7f0a00e4).setOnItemClickListener(null);
    view7f0a00e4 = null;
    // Removing the listeners stops these views from calling into the released activity.
    view7f0a031e.setOnClickListener(null);
    view7f0a031e = null;
    view7f0a02c1.setOnClickListener(null);
    view7f0a02c1 = null;
    view7f0a0102.setOnClickListener(null);
    view7f0a0102 = null;
  }
}
