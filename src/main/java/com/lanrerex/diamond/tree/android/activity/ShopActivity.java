/*
 * Lets a user with enough points pick a game, then a country, and then opens the item list for
 * that pair, showing the current point balance. Each game row carries its numeric id as a string
 * tag. A click parses that id, finds the game in a JSON map held by DataHouse, and offers the
 * game's countries in a single-choice dialog. The chosen game and country go into public static
 * fields before GameItemListActivity starts, and the balance is read again when a launched screen
 * returns.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.R;
import com.lanrerex.diamond.tree.android.domain.Country;
import com.lanrerex.diamond.tree.android.domain.Game;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.Map;

public class ShopActivity extends AppCompatActivity {
  /**
   * Passed when the item list is launched; onActivityResult does not check it, so any returning
   * screen triggers a refresh.
   */
  private static final int GAME_ITEM_LIST_ACTIVITY_REQUEST_CODE = 7248;
  private static Gson gson = new Gson();
  /**
   * These are static so the choices outlive the dialog and other classes can read them after the
   * item list opens; each game click overwrites them.
   */
  public static Game selectedGame;
  public static Country selectedCountry;
  @BindView(R.id.giftCardLinearLayout) public LinearLayout giftCardLinearLayout;
  @BindView(R.id.mobileLegendsLinearLayout) public LinearLayout mobileLegendsLinearLayout;
  @BindView(R.id.freeFireLinearLayout) public LinearLayout freeFireLinearLayout;
  @BindView(R.id.backRelativeLayout) public RelativeLayout backRelativeLayout;
  @BindView(R.id.myPointsTextView) public TextView myPointsTextView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shop);
    ButterKnife.bind(this);
    // MessageFormat formats a numeric point value with locale grouping, so 12345 shows as "12,345"
    // in an English locale rather than as a bare number.
    myPointsTextView.setText(MessageFormat.format("{0}", DataHouse.getUser(getApplicationContext()).getPoint()));
  }

  @OnClick(R.id.backRelativeLayout)
  public void backRelativeLayoutClick() {
    finish();
  }

  @OnClick(R.id.giftCardLinearLayout)
  public void giftCardLinearLayoutClick() {
    // The tag must be a string holding a decimal id; a null or non-numeric tag makes Long.valueOf
    // throw NumberFormatException.
    gameClick(Long.valueOf((String) giftCardLinearLayout.getTag()));
  }

  @OnClick(R.id.mobileLegendsLinearLayout)
  public void mobileLegendsLinearLayoutClick() {
    gameClick(Long.valueOf((String) mobileLegendsLinearLayout.getTag()));
  }

  @OnClick(R.id.freeFireLinearLayout)
  public void freeFireLinearLayoutClick() {
    // The user has to confirm the regional restriction before choosing a country
    new AlertDialog.Builder(this).setTitle("Do you agree?").setMessage("Not available in Indonesia and Bangladesh.").setCancelable(false)
                                 .setPositiveButton("Yes", (dialogInterface, i) -> {
                                   // Only Yes continues into the same game flow as the other rows;
                                   // because the dialog is not cancelable, back and outside taps
                                   // cannot close it, so No is the only other way out.
                                   gameClick(Long.valueOf((String) freeFireLinearLayout.getTag()));
                                 }).setNegativeButton("No", (dialogInterface, i) -> {
                                   dialogInterface.dismiss();
                                 }).show();

  }

  private void gameClick(Long gameId) {
    String gameIdMap = DataHouse.getGameIdMap(getApplicationContext());
    // The stored map is parsed again on each click. Gson turns the JSON object's string keys into
    // Long keys, so the lookup by the parsed Long id can match. The id must be present, because
    // the next steps dereference the result.
    selectedGame = (Game) ((Map) gson.fromJson(gameIdMap, new TypeToken<Map<Long, Game>>() {}.getType())).get(gameId);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Select a country");
    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
    // Countries are listed in the order the game returns them, so the dialog's position index maps
    // straight back to a name.
    selectedGame.getCountries().forEach(country -> adapter.add(country.getName()));
    builder.setAdapter(adapter, (dialog, which) -> {
      String countryName = adapter.getItem(which);
      String countryNameMap = DataHouse.getCountryNameMap(getApplicationContext());
      // The name is the only link back to a Country: it is looked up in a second map keyed by
      // country name, so two countries with the same name would resolve to the same entry.
      selectedCountry = (Country) ((Map) gson.fromJson(countryNameMap, new TypeToken<Map<String, Country>>() {}.getType())).get(countryName);
      startActivityForResult(new Intent(this, GameItemListActivity.class), GAME_ITEM_LIST_ACTIVITY_REQUEST_CODE);
    });
    builder.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The user is re-read from DataHouse instead of using the returned data, so points spent in
    // the item list show here whatever the result code was.
    runOnUiThread(() -> myPointsTextView.setText(MessageFormat.format("{0}", DataHouse.getUser(getApplicationContext()).getPoint())));
  }
}
