/*
 * Lists the purchasable items for the game and country chosen earlier and buys one after the user
 * confirms. Its input is the static selection in ShopActivity and the cached item list, filtered
 * and sorted by amount. A background call loads the user's game accounts; until it succeeds, every
 * purchase attempt is refused. A tapped item passes point and sold-out checks, then a confirmation
 * dialog, and only then is buy called.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.DiamondTreeUtils;
import com.lanrerex.diamond.tree.android.R;
import com.lanrerex.diamond.tree.android.adapter.GameItemListViewAdapter;
import com.lanrerex.diamond.tree.android.domain.ApiResponse;
import com.lanrerex.diamond.tree.android.domain.GameItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameItemListActivity extends AppCompatActivity {
    private final Gson gson = new Gson();
    @BindView(R.id.gameNameTextView)
    public TextView gameNameTextView;
    @BindView(R.id.gameItemListView)
    public ListView gameItemListView;
    @BindView(R.id.backRelativeLayout)
    public RelativeLayout backRelativeLayout;
    @BindView(R.id.myPointsTextView)
    public TextView myPointsTextView;
    private GameItemListViewAdapter gameItemListViewAdapter;
    /**
     * Stays null until the account call succeeds. The click handler uses null to mean not ready.
     */
    private List<String> gameAccounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_item_list);
        ButterKnife.bind(this);

        myPointsTextView.setText(MessageFormat.format("{0}", DataHouse.getUser(getApplicationContext()).getPoint()));
        // Reads ShopActivity's static selection, which must be set before this screen opens.
        gameNameTextView.setText(MessageFormat.format("{0}\n({1})", ShopActivity.selectedGame.getName(), ShopActivity.selectedCountry.getName()));

        String gameItemsJson = DataHouse.getGameItems(getApplicationContext());
        List<GameItem> gameItems = gson.fromJson(gameItemsJson, new TypeToken<List<GameItem>>() {
        }.getType());
        // Keeps only items whose game and country ids match the selection, ordered by ascending
        // amount. For items with amounts 500, 100 and 1000 the list shows 100, 500, 1000.
        gameItems = gameItems.stream()
                .filter(gameItem -> gameItem.getGameId() == ShopActivity.selectedGame.getId()
                        && gameItem.getCountryId() == ShopActivity.selectedCountry.getId())
                .sorted(Comparator.comparing(GameItem::getAmount))
                .collect(Collectors.toList());
        // The adapter gets the user's current points, which it can use to mark items the user
        // cannot afford.
        gameItemListViewAdapter = new GameItemListViewAdapter(this, R.layout.item_game_item, DataHouse.getUser(getApplicationContext()).getPoint(), gameItems);
        gameItemListView.setAdapter(gameItemListViewAdapter);
        gameItemListViewAdapter.notifyDataSetChanged();

        DataHouse.getApiService(this).getGameAccount(DataHouse.getToken(this), ShopActivity.selectedGame.getId()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // The response data is cast to a list of strings without checking. A null body
                // leaves gameAccounts null.
                gameAccounts = response.body() == null ? null : (List<String>) response.body().getResponseData();
                if (gameAccounts == null) {
                    DiamondTreeUtils.showMessage(GameItemListActivity.this, "Please try again", true);
                }
            }

            // A network failure shows no message and leaves gameAccounts null, so later item taps
            // show the retry message.
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
            }
        });
    }

    @OnClick(R.id.backRelativeLayout)
    public void backRelativeLayoutClick() {
        finish();
    }

    @OnItemClick(R.id.gameItemListView)
    public void gameItemListViewClick(int position) {
        // The position indexes the adapter's filtered and sorted list, not the raw cached list.
        GameItem gameItem = gameItemListViewAdapter.getGameItems().get(position);
        // Taps on items the user cannot afford or on sold-out items are ignored. Points are
        // compared as doubles, e.g. 90 < 100 ignores the tap.
        if (DataHouse.getUser(getApplicationContext()).getPoint().doubleValue() < gameItem.getPoint().doubleValue() || gameItem.isSoldOut()) {
            return;
        }
        if (gameAccounts == null) {
            DiamondTreeUtils.showMessage(GameItemListActivity.this, "Please try again", true);

            return;
        }
        // The layout never gets child views, so the lookups below always yield null for gameId and
        // email.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        AlertDialog.Builder alert = new AlertDialog.Builder(this)
                .setView(linearLayout)
                .setMessage("Are you going to buy this item?")
                .setCancelable(false)
                .setPositiveButton("OK", null)
                .setNegativeButton("Cancel", (dialogInterface, which) -> {
                });
        AlertDialog alertDialog = alert.create();
        // Returning false lets the key event continue after the dialog is dismissed on back.
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        });
        // The positive button's listener is replaced once the dialog is shown, so the click runs
        // the purchase code below.
        alertDialog.setOnShowListener(dialogInterface -> {
            Button button = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(view -> {
                dialogInterface.dismiss();
                String gameId = linearLayout.getChildCount() > 0 ? ((EditText) linearLayout.getChildAt(0)).getText().toString() : null;
                String email = linearLayout.getChildCount() > 1 ? ((EditText) linearLayout.getChildAt(1)).getText().toString() : null;
                buy(gameItem.getId(), gameId, email);
            });
        });
        alertDialog.show();
    }

    private void buy(long id, String gameId, String email) {
        DataHouse.getApiService(this).buy(DataHouse.getToken(this), id, gameId, email).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // A null body is a failure. Otherwise the response code decides between success,
                // which also refreshes the stored user, and the server's error message.
                if (response.body() == null) {
                    DiamondTreeUtils.showMessage(GameItemListActivity.this, "Failed", "Please try again", false);
                } else if (response.body().getResponseCode().equals("OK")) {
                    DataHouse.refreshUser(getApplicationContext());
                    DiamondTreeUtils.showMessage(GameItemListActivity.this, "Completed", "The bought item will be sent within 10 days.", true);
                } else {
                    DiamondTreeUtils.showMessage(GameItemListActivity.this, "Failed", response.body().getErrorMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DiamondTreeUtils.showMessage(GameItemListActivity.this, "Failed", "Please try again", false);
            }
        });
    }
}
