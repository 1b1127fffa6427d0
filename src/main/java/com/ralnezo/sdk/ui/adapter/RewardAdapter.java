package com.ralnezo.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.model.Reward;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView rows of rewards: title and point. A tap on a row calls the listener.
 */
public class RewardAdapter extends BaseAdapter {
    public List<Reward> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public RewardAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Reward getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.gad_item_reward, parent, false);
        Reward reward = getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(reward.getTitle());
        ((TextView) view.findViewById(R.id.point)).setText(String.valueOf(reward.getPoint()));
        view.setOnClickListener(v -> listener.onClick(v, reward));
        return view;
    }

    public interface OnItemClickListener {
        void onClick(View v, Reward reward);
    }
}
