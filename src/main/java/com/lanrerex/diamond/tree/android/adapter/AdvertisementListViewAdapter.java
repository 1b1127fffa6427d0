/*
 * Lists advertisements in a ListView, one row per list entry, with each row showing the title and
 * the point value followed by "P" in fixed colours. Rows are recycled, and the adapter's own view
 * fields are rebound to the current row on every getView call.
 */
package com.lanrerex.diamond.tree.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrerex.diamond.tree.android.R;
import com.lanrerex.diamond.tree.android.domain.Advertisement;

import java.text.MessageFormat;
import java.util.List;

public class AdvertisementListViewAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private int layout;
    /**
     * Stored as given, not copied; getAdvertisements returns this same list, so changes made
     * through it show once the list is refreshed.
     */
    private List<Advertisement> advertisements;

    @BindView(R.id.titleTextView) public TextView titleTextView;
    @BindView(R.id.pointTextView) public TextView pointTextView;

    public AdvertisementListViewAdapter(final Context context,
                                        final int layout,
                                        final List<Advertisement> advertisements) {

        this.layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.layout = layout;
        this.advertisements = advertisements;
        this.context = context;
    }

    public List<Advertisement> getAdvertisements() {
        return advertisements;
    }

    @Override
    public int getCount() {
        return advertisements.size();
    }

    @Override
    public Object getItem(int i) {
        return advertisements.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the position and not the advertisement
        // when the list changes.
        return i;
    }

    @Override
    public View getView(int i,
                        View view,
                        ViewGroup viewGroup) {

        if(view == null) {
            view = layoutInflater.inflate(layout, viewGroup, false);
        }

        // The bound fields belong to the adapter, not to a row, so they must be rebound before
        // each row is filled; afterwards they point at the last row drawn.
        ButterKnife.bind(this, view);

        final Advertisement advertisement = advertisements.get(i);
        titleTextView.setText(advertisement.getTitle());
        titleTextView.setTextColor(context.getResources().getColor(R.color.almost_black));
        // MessageFormat formats a numeric point with locale grouping, so 1500 becomes "1,500P".
        pointTextView.setText(MessageFormat.format("{0}P",advertisement.getPoint()));
        pointTextView.setTextColor(context.getResources().getColor(R.color.warm_pink));

        return view;
    }
}
