/*
 * Binds and clears the adapter's two text view fields. The constructor looks up each required view
 * by id in the given row and stores it on the adapter, and unbind drops the adapter and nulls both
 * fields. Each instance can be unbound once; a second call throws.
 */
package com.lanrerex.diamond.tree.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrerex.diamond.tree.android.R;

public class AdvertisementListViewAdapter_ViewBinding implements Unbinder {

    private AdvertisementListViewAdapter target;

    public AdvertisementListViewAdapter_ViewBinding(final AdvertisementListViewAdapter target,
                                                    final View source) {

        this.target = target;

        // The lookup fails if the row layout lacks the id or holds a different view type there.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.pointTextView = Utils.findRequiredViewAsType(source, R.id.pointTextView, "field 'pointTextView'", TextView.class);
    }

    @Override
    public void unbind() {

        final AdvertisementListViewAdapter target = this.target;

        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.titleTextView = null;
        target.pointTextView = null;
    }
}
