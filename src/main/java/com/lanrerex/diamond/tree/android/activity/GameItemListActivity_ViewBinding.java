/*
 * Connects GameItemListActivity's annotated fields and handlers to the views in its layout, and
 * undoes this in unbind. Each required view is looked up by id and cast to its field type. The
 * list view gets an item-click listener that passes on the position, and the back layout gets a
 * debounced click listener. Both views are also kept here so unbind can detach their listeners
 * after clearing the activity's fields.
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

public class GameItemListActivity_ViewBinding implements Unbinder {
  private GameItemListActivity target;

  private View gameItemListViewView;

  private View backRelativeLayoutView;

  public GameItemListActivity_ViewBinding(GameItemListActivity target) {
    // The decor view is the root for the lookups, so the activity's content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public GameItemListActivity_ViewBinding(final GameItemListActivity target, View source) {
    this.target = target;

    View view;
    target.gameNameTextView = Utils.findRequiredViewAsType(source, R.id.gameNameTextView, "field 'gameNameTextView'", TextView.class);
    // The error description names both the field and the handler that need this view.
    view = Utils.findRequiredView(source, R.id.gameItemListView, "field 'gameItemListView' and method 'gameItemListViewClick'");
    target.gameItemListView = Utils.castView(view, R.id.gameItemListView, "field 'gameItemListView'", ListView.class);
    gameItemListViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the parent, the item view and the row id are dropped.
        // Unlike button clicks, item clicks here are not debounced.
        target.gameItemListViewClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.backRelativeLayout, "field 'backRelativeLayout' and method 'backRelativeLayoutClick'");
    target.backRelativeLayout = Utils.castView(view, R.id.backRelativeLayout, "field 'backRelativeLayout'", RelativeLayout.class);
    backRelativeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backRelativeLayoutClick();
      }
    });
    target.myPointsTextView = Utils.findRequiredViewAsType(source, R.id.myPointsTextView, "field 'myPointsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameItemListActivity target = this.target;
    // The target is nulled right away, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameNameTextView = null;
    target.gameItemListView = null;
    target.backRelativeLayout = null;
    target.myPointsTextView = null;

    ((AdapterView<?>) gameItemListViewView).setOnItemClickListener(null);
    gameItemListViewView = null;
    // Listeners are cleared through the views kept here, since the activity's fields are already
    // null.
    backRelativeLayoutView.setOnClickListener(null);
    backRelativeLayoutView = null;
  }
}
