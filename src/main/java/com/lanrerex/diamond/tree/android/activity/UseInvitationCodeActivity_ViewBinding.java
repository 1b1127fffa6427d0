/*
 * Binds UseInvitationCodeActivity to its layout. The constructor looks up two text views into the
 * activity's fields, then attaches click listeners to three views that call the activity's ok,
 * back and share handlers. Each clickable view is kept in a field so that unbind can detach its
 * listener. unbind also nulls the activity fields, and it may run only once per binding.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.diamond.tree.android.R;

public class UseInvitationCodeActivity_ViewBinding implements Unbinder {
    private UseInvitationCodeActivity target;

    /**
     * Kept only so unbind can remove each listener; nothing else here reads them.
     */
    private View view29d3;
    private View view04c7;
    private View view09cc;

    /**
     * Uses the window's decor view as the search root, so every bound id must exist somewhere in
     * the activity's inflated content.
     */
    public UseInvitationCodeActivity_ViewBinding(UseInvitationCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UseInvitationCodeActivity_ViewBinding(final UseInvitationCodeActivity target, View source) {
        this.target = target;

        View view;
        target.invitationCodeEditText = Utils.findRequiredViewAsType(source, R.id.invitationCodeEditText, "field 'invitationCodeEditText'", EditText.class);
        target.invitationCodeTextView = Utils.findRequiredViewAsType(source, R.id.invitationCodeTextView, "field 'invitationCodeTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.okRelativeLayout, "method 'okRelativeLayoutClick'");
        view29d3 = view;
        // The debouncing listener drops rapid repeat clicks, so one tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.okRelativeLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.backRelativeLayout, "method 'backRelativeLayoutClick'");
        view04c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backRelativeLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.shareInvitationCodeLinearLayout, "method 'shareInvitationCodeLinearLayoutClick'");
        view09cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareInvitationCodeLinearLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        UseInvitationCodeActivity target = this.target;
        // A second unbind throws here, because target and the view fields were already cleared by
        // the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.invitationCodeEditText = null;
        target.invitationCodeTextView = null;

        view29d3.setOnClickListener(null);
        view29d3 = null;
        view04c7.setOnClickListener(null);
        view04c7 = null;
        view09cc.setOnClickListener(null);
        view09cc = null;
    }
}
