package com.ralnezo.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.model.Mission;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView rows of missions: title and point. A tap on a row calls the listener.
 */
public class MissionAdapter extends BaseAdapter {
    public List<Mission> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public MissionAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Mission getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.gad_item_mission, parent, false);
        Mission mission = getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(mission.getTitle());
        ((TextView) view.findViewById(R.id.point)).setText(String.valueOf(mission.getPoint()));
        view.setOnClickListener(v -> listener.onClick(v, mission));
        return view;
    }

    public interface OnItemClickListener {
        void onClick(View v, Mission mission);
    }
}
