/*
 * Shows the user's point history for one chosen date, which the user picks as year, month and day
 * from dialogs, together with a checkbox whose state is sent with each request. onCreate fills
 * year, month and day from today and displays them. After that, every picker choice or checkbox
 * change updates its field and calls notifyDataSetChanged. That method clamps the day to the
 * month's length, formats the date and requests that date's histories from the API service. Each
 * response builds a new list adapter; a missing body, an unparsable list or a network failure
 * shows a retry message instead.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.DiamondTreeUtils;
import com.lanrerex.diamond.tree.android.R;
import com.lanrerex.diamond.tree.android.adapter.PointHistoryListViewAdapter;
import com.lanrerex.diamond.tree.android.domain.ApiResponse;
import com.lanrerex.diamond.tree.android.domain.PointHistory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointHistoryActivity extends AppCompatActivity {

    private Context context;

    private static Gson gson = new Gson();

    /**
     * The date goes into the history request as a four-digit year, two-digit month and two-digit
     * day joined by hyphens.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    @BindView(R.id.yearTextView) public TextView yearTextView;
    @BindView(R.id.monthTextView) public TextView monthTextView;
    @BindView(R.id.dayTextView) public TextView dayTextView;
    @BindView(R.id.pointHistoryListView) public ListView pointHistoryListView;
    @BindView(R.id.buyCheckBox) public CheckBox buyCheckBox;

    private PointHistoryListViewAdapter pointHistoryListViewAdapter;
    private List<PointHistory> pointHistories;

    /**
     * year holds the full calendar year, month runs 1 to 12 rather than Date's 0 to 11, and day
     * runs 1 to 31 until notifyDataSetChanged clamps it to the chosen month.
     */
    private int year;
    private int month;
    private int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_history);
        ButterKnife.bind(this);

        context = this;

        Date date = new Date();
        // Date.getYear counts from 1900 and getMonth from 0, so both are shifted to calendar
        // numbers here and shifted back before the request is built.
        year = date.getYear() + 1900;
        month = date.getMonth() + 1;
        day = date.getDate();

        yearTextView.setText(String.valueOf(year));
        monthTextView.setText(String.valueOf(month));
        dayTextView.setText(String.valueOf(day));

        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // The new Date also carries the current time of day, but only its date part reaches the
        // formatter.
        Date date = new Date();

        // A day past the end of the chosen month, e.g. 31 after picking April, becomes its last day
        day = Math.min(day, LocalDate.of(year, month, 1).lengthOfMonth());
        dayTextView.setText(String.valueOf(day));

        // Start from the first day so setting the month cannot roll over into the next one
        date.setDate(1);
        // Year and month go back to Date's 1900-based and zero-based forms, and the day is set
        // last so it lands in the chosen month.
        date.setYear(year - 1900);
        date.setMonth(month - 1);
        date.setDate(day);

        // Each change starts its own call, and whichever response arrives replaces the list shown.
        DataHouse.getApiService(this).getPointHistories(DataHouse.getToken(this), SIMPLE_DATE_FORMAT.format(date), buyCheckBox.isChecked()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() == null) {
                    DiamondTreeUtils.showMessage(PointHistoryActivity.this, "Please try again", true);
                    return;
                }

                // responseData is untyped, so it is turned back into JSON and parsed with a
                // TypeToken to get a typed List<PointHistory>.
                String json = gson.toJson(response.body().getResponseData());
                pointHistories = gson.fromJson(json, new TypeToken<List<PointHistory>>(){}.getType());

                // Gson yields null here when responseData itself was null, since that serializes
                // to the JSON literal null.
                if (pointHistories == null) {
                    DiamondTreeUtils.showMessage(PointHistoryActivity.this, "Please try again", true);
                    return;
                }

                // A new adapter is built on each response's list rather than refilling the old
                // one, so stale rows from the previous date disappear.
                pointHistoryListViewAdapter = new PointHistoryListViewAdapter(context, R.layout.item_point_history, pointHistories);

                pointHistoryListView.setAdapter(pointHistoryListViewAdapter);
                pointHistoryListViewAdapter.notifyDataSetChanged();

                // An empty list is still installed, which clears earlier rows, and the user is
                // told there is nothing for that date.
                if (pointHistories.isEmpty()) {
                    DiamondTreeUtils.showMessage(PointHistoryActivity.this, "There is no point history.", false);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DiamondTreeUtils.showMessage(PointHistoryActivity.this, "Please try again", true);
            }
        });
    }

    @OnClick(R.id.backRelativeLayout)
    public void backRelativeLayoutClick() {
        finish();
    }

    @OnClick(R.id.yearRelativeLayout)
    public void yearRelativeLayoutClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);

        Date date = new Date();
        // The choices are the year before, the current year and the year after, counted from today
        // rather than from the chosen year.
        arrayAdapter.add(String.valueOf((date.getYear() + 1900) - 1));
        arrayAdapter.add(String.valueOf(date.getYear() + 1900));
        arrayAdapter.add(String.valueOf((date.getYear() + 1900) + 1));

        builder.setAdapter(arrayAdapter,
                ((dialog, which) -> {
                    // which is the tapped position, so the item's text is parsed back into the
                    // year number.
                    year = Integer.valueOf(arrayAdapter.getItem(which));

                    yearTextView.setText(String.valueOf(year));

                    notifyDataSetChanged();
                }));

        builder.show();
    }

    @OnClick(R.id.monthRelativeLayout)
    public void monthRelativeLayoutClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);

        // Labels are 1 to 12, matching the 1-based month field.
        for (int i = 0; i < 12; ++i) {
            arrayAdapter.add(String.valueOf(i + 1));
        }

        builder.setAdapter(arrayAdapter,
                ((dialog, which) -> {
                    month = Integer.valueOf(arrayAdapter.getItem(which));

                    monthTextView.setText(String.valueOf(month));

                    notifyDataSetChanged();
                }));

        builder.show();
    }

    @OnClick(R.id.dayRelativeLayout)
    public void dayRelativeLayoutClick() {
        // The day list follows the chosen year and month, so February of a leap year lists 29
        // entries; notifyDataSetChanged has already clamped day to this length after every year or
        // month change.
        int lengthOfMonth = LocalDate.of(year, month, 1).lengthOfMonth();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);

        for (int i = 1; i <= lengthOfMonth; ++i) {
            arrayAdapter.add(String.valueOf(i));
        }

        builder.setAdapter(arrayAdapter,
                ((dialog, which) -> {
                    day = Integer.valueOf(arrayAdapter.getItem(which));

                    dayTextView.setText(String.valueOf(day));

                    notifyDataSetChanged();
                }));

        builder.show();
    }

    @OnCheckedChanged(R.id.buyCheckBox)
    void onCheckedChanged(boolean checked) {
        notifyDataSetChanged();
    }
}
