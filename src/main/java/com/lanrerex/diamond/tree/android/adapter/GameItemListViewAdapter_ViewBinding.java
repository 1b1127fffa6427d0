/*
 * Binds and clears the amount text, the price text and the price background layout that
 * GameItemListViewAdapter fills. The constructor looks up each one by id in the given row and
 * stores it on the adapter. unbind forgets the adapter and nulls the three fields, and throws if
 * it is called again.
 */
package com.lanrerex.diamond.tree.android.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrerex.diamond.tree.android.R;

public class GameItemListViewAdapter_ViewBinding implements Unbinder {

    private GameItemListViewAdapter target;

    public GameItemListViewAdapter_ViewBinding(final GameItemListViewAdapter target,
                                               final View source) {

        this.target = target;

        target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", TextView.class);
        target.pointTextView = Utils.findRequiredViewAsType(source, R.id.pointTextView, "field 'pointTextView'", TextView.class);
        // The price area must be a RelativeLayout, or the typed lookup fails.
        target.pointRelativeLayout = Utils.findRequiredViewAsType(source, R.id.pointRelativeLayout, "field 'pointRelativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {

        GameItemListViewAdapter target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.amountTextView = null;
        target.pointTextView = null;
        target.pointRelativeLayout = null;
    }
}
