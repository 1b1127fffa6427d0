/*
 * Shared ListView adapter for the SDK's mission and reward lists. Subclasses supply only the title
 * and point of an item. getView puts them into a recycled or newly inflated row and sets a click
 * listener that hands back that row's item. The items list is a public field that its users
 * replace.
 */
package com.ralnezo.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnezo.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView rows of the SDK's lists: title and point. A tap on a row calls the listener.
 */
public abstract class ItemAdapter<T> extends BaseAdapter {
    /**
     * Callers may replace or null this list; getCount treats null as no rows.
     */
    public List<T> items = new ArrayList<>();
    private final OnItemClickListener<T> listener;

    protected ItemAdapter(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    protected abstract String getTitle(T item);

    protected abstract int getPoint(T item);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so it stays stable only as long as the list does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused. Inflating with attachToRoot false applies the parent's
        // layout params without adding the row, which ListView does itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.gad_item, parent, false);
        T item = getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(getTitle(item));
        ((TextView) view.findViewById(R.id.point)).setText(String.valueOf(getPoint(item)));
        // The listener is set again on every bind, so a recycled row reports the item it shows now
        // and not the one it showed before.
        view.setOnClickListener(v -> listener.onClick(v, item));
        return view;
    }

    public interface OnItemClickListener<T> {
        void onClick(View v, T item);
    }
}
