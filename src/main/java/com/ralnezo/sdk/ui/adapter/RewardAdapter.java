/*
 * Reward rows for ItemAdapter: the title and point come from each reward; its status is not shown.
 */
package com.ralnezo.sdk.ui.adapter;

import com.ralnezo.sdk.model.Reward;

/**
 * Rows of rewards.
 */
public class RewardAdapter extends ItemAdapter<Reward> {
    public RewardAdapter(OnItemClickListener<Reward> listener) {
        super(listener);
    }

    @Override
    protected String getTitle(Reward item) {
        return item.getTitle();
    }

    @Override
    protected int getPoint(Reward item) {
        return item.getPoint();
    }
}
