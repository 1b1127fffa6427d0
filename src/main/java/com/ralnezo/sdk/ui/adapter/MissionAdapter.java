/*
 * Mission rows for ItemAdapter: the title and the point come straight from each mission, and
 * clicks go to the given listener.
 */
package com.ralnezo.sdk.ui.adapter;

import com.ralnezo.sdk.model.Mission;

/**
 * Rows of missions.
 */
public class MissionAdapter extends ItemAdapter<Mission> {
    public MissionAdapter(OnItemClickListener<Mission> listener) {
        super(listener);
    }

    @Override
    protected String getTitle(Mission item) {
        return item.getTitle();
    }

    @Override
    protected int getPoint(Mission item) {
        return item.getPoint();
    }
}
