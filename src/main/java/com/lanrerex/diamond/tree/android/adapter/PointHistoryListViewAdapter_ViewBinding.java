/*
 * Binds and clears the seven views that PointHistoryListViewAdapter fills. The constructor looks
 * up each one by id in the row and stores it on the adapter. unbind drops the adapter reference
 * and nulls every field. An instance can be unbound only once; a second call throws
 * IllegalStateException.
 */
package com.lanrerex.diamond.tree.android.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrerex.diamond.tree.android.R;

public class PointHistoryListViewAdapter_ViewBinding implements Unbinder {

    private PointHistoryListViewAdapter target;

    public PointHistoryListViewAdapter_ViewBinding(final PointHistoryListViewAdapter target,
                                                   final View source) {

        this.target = target;

        // Each lookup fails if the row layout lacks the id or the view has another type, so the
        // layout must contain all seven views, including the two buttons.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.contentsTextView = Utils.findRequiredViewAsType(source, R.id.contentsTextView, "field 'contentsTextView'", TextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
        target.pointTextView = Utils.findRequiredViewAsType(source, R.id.pointTextView, "field 'pointTextView'", TextView.class);
        target.accountTextView = Utils.findRequiredViewAsType(source, R.id.accountTextView, "field 'accountTextView'", TextView.class);
        target.pinCodeButton = Utils.findRequiredViewAsType(source, R.id.pinCodeButton, "field 'pinCodeButton'", Button.class);
        target.helpButton = Utils.findRequiredViewAsType(source, R.id.helpButton, "field 'helpButton'", Button.class);
    }

    @Override
    public void unbind() {

        final PointHistoryListViewAdapter target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The reference is cleared before the fields, and the null check above turns a repeated
        // unbind into an exception.
        this.target = null;

        target.titleTextView = null;
        target.contentsTextView = null;
        target.dateTextView = null;
        target.pointTextView = null;
        target.accountTextView = null;
        target.pinCodeButton = null;
        target.helpButton = null;
    }
}
