/*
 * Shows the user's point history. Because rows are recycled, each row first resets every view it
 * may change, then fills in the title, contents, date and point. A row of type "BUY" with a
 * completed payment shows its PIN code on a button that copies it to the clipboard. For the two
 * game types that have a help button, it also shows one that opens the game's URL. The payment
 * status of a BUY row then picks its colour and strikes through failed purchases.
 */
package com.lanrerex.diamond.tree.android.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.R;
import com.lanrerex.diamond.tree.android.domain.Game;
import com.lanrerex.diamond.tree.android.domain.GameItem;
import com.lanrerex.diamond.tree.android.domain.PointHistory;
import com.lanrerex.diamond.tree.android.enumeration.PaymentStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class PointHistoryListViewAdapter extends BaseAdapter {

    /**
     * Each adapter owns its own Gson and date format, and the format prints year, month, day and
     * 24-hour time to the second.
     */
    private final Gson GSON = new Gson();
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private final LayoutInflater layoutInflater;
    private final Context context;
    private final int layout;
    private final List<PointHistory> pointHistories;

    @BindView(R.id.titleTextView) public TextView titleTextView;
    @BindView(R.id.contentsTextView) public TextView contentsTextView;
    @BindView(R.id.dateTextView) public TextView dateTextView;
    @BindView(R.id.pointTextView) public TextView pointTextView;
    @BindView(R.id.accountTextView) public TextView accountTextView;
    @BindView(R.id.pinCodeButton) public Button pinCodeButton;
    @BindView(R.id.helpButton) public Button helpButton;

    public PointHistoryListViewAdapter(final Context context,
                                       final int layout,
                                       final List<PointHistory> pointHistories) {

        this.layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.layout = layout;
        this.pointHistories = pointHistories;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pointHistories.size();
    }

    @Override
    public Object getItem(int i) {
        return pointHistories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if(view == null) {
            view = layoutInflater.inflate(layout, viewGroup, false);
        }

        // Rebinds the adapter's fields to this row's views before anything is set.
        ButterKnife.bind(this, view);

        final PointHistory pointHistory = pointHistories.get(i);

        titleTextView.setText(pointHistory.getTitle());
        contentsTextView.setText(pointHistory.getContents());
        dateTextView.setText(simpleDateFormat.format(pointHistory.getCreatedAt()));
        pointTextView.setText(MessageFormat.format("{0}", pointHistory.getPoint()));
        // These defaults undo any colour, strike-through or visible button left over from a
        // recycled row, and non-BUY rows keep them.
        titleTextView.setTextColor(context.getResources().getColor(R.color.black));
        pointTextView.setTextColor(context.getResources().getColor(R.color.black));
        // Clears only the strike-through bit and keeps the other paint flags.
        pointTextView.setPaintFlags(pointTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        accountTextView.setVisibility(View.GONE);
        pinCodeButton.setVisibility(View.GONE);
        helpButton.setVisibility(View.GONE);

        // equals is called on the type, so a row with a null type throws here.
        if (pointHistory.getType().equals("BUY")) {

            if(pointHistory.getPaymentStatus() == PaymentStatus.COMPLETED){

                pinCodeButton.setVisibility(View.VISIBLE);
                pinCodeButton.setText(pointHistory.getPinCode());
                // Copies the button's text, which is the PIN code, to the clipboard and shows a
                // toast.
                pinCodeButton.setOnClickListener(clickedView -> {
                    Button v = (Button) clickedView;
                    Toast.makeText(context,"PIN code was copied to the clipboard",Toast.LENGTH_LONG).show();
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip= ClipData.newPlainText("label", v.getText());
                    clipboard.setPrimaryClip(clip);
                });

                // The stored item list and game map are decoded on every completed BUY row to find
                // the game behind the purchased item.
                final String serializedGameItems = DataHouse.getGameItems(context);
                final Type gameItemsType = new TypeToken<List<GameItem>>() {}.getType();
                final List<GameItem> gameItemList = GSON.fromJson(serializedGameItems, gameItemsType);
                // An item that is no longer in the stored list gets no help button.
                final GameItem gameItem = gameItemList.stream().filter(item -> item.getId() == pointHistory.getGameItemId().longValue()).findFirst().orElse(null);

                final String serializedGameMap = DataHouse.getGameIdMap(context);
                final Type gameMapType = new TypeToken<Map<Long, Game>>() {}.getType();
                final Map<Long, Game> gameIdMap = GSON.fromJson(serializedGameMap, gameMapType);
                // When no stored item matches, the game is null and the help button stays hidden.
                final Game game = gameItem == null ? null : gameIdMap.get(gameItem.getGameId());

                if (game != null) {
                    switch (game.getType()) {

                        case MOBILE_LEGENDS:
                        case FREE_FIRE: {

                            helpButton.setVisibility(View.VISIBLE);
                            // The listener captures this row's game and opens its URL with any app
                            // that handles a view intent.
                            helpButton.setOnClickListener((v) -> {

                                final Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(game.getUrl()));
                                context.startActivity(intent);
                            });
                            break;
                        }
                    }
                }
            }

            // Applied to every BUY row, including the completed ones handled above; statuses not
            // listed keep the black defaults.
            switch (pointHistory.getPaymentStatus()) {

                case PENDING:
                case COMPLETED:
                    titleTextView.setTextColor(context.getResources().getColor(R.color.burple));
                    pointTextView.setTextColor(context.getResources().getColor(R.color.burple));
                    pointTextView.setPaintFlags(pointTextView.getPaintFlags() & 0xf);

                    break;
                case FAILED:
                    titleTextView.setTextColor(context.getResources().getColor(R.color.tomato));
                    pointTextView.setTextColor(context.getResources().getColor(R.color.tomato));
                    pointTextView.setPaintFlags(pointTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    break;
            }
        }

        return view;
    }

}
