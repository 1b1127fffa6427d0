/*
 * Holds the toolbar, list view and empty-state view of the reward list layout, looked up once by
 * id in the constructor. The binding has no variables; its users fill and show these views
 * themselves.
 */
package com.ralnezo.sdk.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.ralnezo.sdk.R;

/**
 * Binding of gad_fragment_reward_list.
 */
public class GadFragmentRewardListBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ListView rewardList;
    public final View empty;

    public GadFragmentRewardListBinding(Object bindingComponent, View root) {
        // The count of observed fields is 0 because this binding has no variables to observe.
        super(bindingComponent, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        rewardList = root.findViewById(R.id.rewardList);
        empty = root.findViewById(R.id.empty);
    }
}
