/*
 * Lists purchasable game items with their point prices. Each row looks up its game and country in
 * JSON maps kept in DataHouse. Depending on the game type, it labels the amount with the selected
 * game's item name or with the country's currency code. It then colours the price area by whether
 * the user's point balance covers the item and whether the item is still in stock.
 */
package com.lanrerex.diamond.tree.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.R;
import com.lanrerex.diamond.tree.android.activity.ShopActivity;
import com.lanrerex.diamond.tree.android.domain.Country;
import com.lanrerex.diamond.tree.android.domain.Game;
import com.lanrerex.diamond.tree.android.domain.GameItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

public class GameItemListViewAdapter extends BaseAdapter {

    /**
     * Static, so one Gson instance decodes JSON for every adapter instance.
     */
    private static Gson gson = new Gson();

    private final LayoutInflater layoutInflater;
    private final Context context;
    private final int layout;
    private final List<GameItem> gameItems;
    /**
     * The user's balance, fixed when the adapter is created and compared with each item's price in
     * getView.
     */
    private final BigDecimal point;

    @BindView(R.id.amountTextView) public TextView amountTextView;
    @BindView(R.id.pointTextView) public TextView pointTextView;
    @BindView(R.id.pointRelativeLayout) public RelativeLayout pointRelativeLayout;

    public GameItemListViewAdapter(final Context context,
                                   final int layout,
                                   final BigDecimal point,
                                   final List<GameItem> gameItems) {

        this.layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.layout = layout;
        this.gameItems = gameItems;
        this.context = context;
        this.point = point;
    }

    public List<GameItem> getGameItems() {
        return gameItems;
    }

    @Override
    public int getCount() {
        return gameItems.size();
    }

    @Override
    public Object getItem(int i) {
        return gameItems.get(i);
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

        // The view fields live on the adapter, so each row is rebound before its views are filled.
        ButterKnife.bind(this, view);

        final GameItem gameItem = gameItems.get(i);

        // Both maps are decoded from JSON on every row drawn. Each item's game id must be present
        // in the game map, because the game is dereferenced in the switch below.
        final String serializedGameMap = DataHouse.getGameIdMap(context);
        final Type gameMapType = new TypeToken<Map<Long, Game>>() {}.getType();
        final Map<Long, Game> gameIdMap = gson.fromJson(serializedGameMap, gameMapType);
        final Game game = gameIdMap.get(gameItem.getGameId());

        final String serializedCountryMap = DataHouse.getCountryIdMap(context);
        final Type countryMapType = new TypeToken<Map<Long, Country>>() {}.getType();
        final Map<Long, Country> countryIdMap = gson.fromJson(serializedCountryMap, countryMapType);
        // The country is read only for gift cards, so a missing country matters only in that case.
        final Country country = countryIdMap.get(gameItem.getCountryId());

        pointTextView.setText(MessageFormat.format("{0} p", gameItem.getPoint()));

        switch (game.getType()) {

            case MOBILE_LEGENDS:
            case FREE_FIRE: {

                // The label uses the game chosen in ShopActivity, not the row's own game, so that
                // static field must be set before the list is shown.
                amountTextView.setText(MessageFormat.format("{0} {1}", gameItem.getAmount(), ShopActivity.selectedGame.getGameItemName()));
                break;
            }
            case GOOGLE_PLAY_GIFT_CARD:{

                amountTextView.setText(MessageFormat.format("{0} {1}", gameItem.getAmount(), country.getCurrencyCode()));
                break;
            }

        }

        // Replaces the price text set above; the amount text stays as it is.
        if(gameItem.isSoldOut()) {
            pointTextView.setText("Sold Out");
        }

        // An item that is affordable and in stock gets sign_in_rectangle; anything else gets
        // sold_out_rectangle. For example, a balance of 100 against a 120-point item gets the
        // sold-out look while the text still reads "120 p".
        pointRelativeLayout.setBackground(context.getResources().getDrawable(
                point.doubleValue() >= gameItem.getPoint().doubleValue() && !gameItem.isSoldOut()
                        ? R.drawable.sign_in_rectangle
                        : R.drawable.sold_out_rectangle));

        return view;
    }

}
