/*
 * Tests game and country choice in ShopActivity and the buying flow in GameItemListActivity
 * against the servers. The static helpers are shared with other test classes: signInAsFriend;
 * buyOnServer, which spends points without the UI; and dialogItems with pickDialogItem, which read
 * and click the list in the latest AlertDialog. openItems chains a game tap, a country pick and
 * the started intent into a built item list. It waits on the private gameAccounts field because no
 * visible signal marks the end of loading. Item 201 costs 500, and item 202 takes 3000 points down
 * to 1000.
 */
package com.lanrerex.diamond.tree.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.lanrerex.diamond.tree.android.activity.GameItemListActivity;
import com.lanrerex.diamond.tree.android.activity.ShopActivity;
import com.lanrerex.diamond.tree.android.activity.SignInActivity;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ShopActivityTest extends AppTestBase {

    /** Signs in through SignInActivity with a Google token for the seeded user 1 (uid "seed-friend", 3000 points). */
    static void signInAsFriend() {
        signIn("friend@example.com", "seed-friend");
    }

    /** Spends points on the server behind the app's back. */
    static void buyOnServer(long itemId) throws Exception {
        // The method is static, so the application comes from RuntimeEnvironment. The token comes
        // from the signed-in app, so a sign-in must happen first.
        android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
        // Only the server balance changes here. The app's cached user stays stale until something
        // refreshes it, as the tests below do with refreshUser.
        assertEquals("OK", DataHouse.getApiService(c).buy(DataHouse.getToken(c), itemId, null, null).execute().body().getResponseCode());
    }

    static ListView dialogList() {
        // The cast allows only the androidx AlertDialog. A platform dialog here would throw
        // ClassCastException.
        return ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    static List<String> dialogItems() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < dialogList().getAdapter().getCount(); i++) {
            items.add(String.valueOf(dialogList().getAdapter().getItem(i)));
        }
        return items;
    }

    static void pickDialogItem(String item) {
        int i = dialogItems().indexOf(item);
        // A missing item fails with its own text as the message.
        assertTrue(item, i >= 0);
        // Clicks by position with no view. Idling the main looper lets the selection's effects run
        // before the method returns.
        dialogList().performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GameItemListActivity openItems(ShopActivity shop, View game, String country) throws Exception {
        click(game);
        pickDialogItem(country);
        Intent intent = awaitStarted(shop);
        GameItemListActivity items = Robolectric.buildActivity(GameItemListActivity.class, intent).setup().get();
        // Read by reflection because the field is private. A non-null value means the account data
        // has loaded and the list is ready to use.
        Field accounts = GameItemListActivity.class.getDeclaredField("gameAccounts");
        accounts.setAccessible(true);
        await(() -> {
            try {
                return accounts.get(items) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return items;
    }

    private static View row(GameItemListActivity items, int i) {
        return items.gameItemListView.getAdapter().getView(i, null, items.gameItemListView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(GameItemListActivity items, int i) {
        // Passes a newly inflated row as the clicked view, then idles the looper so any dialog is
        // shown before the caller checks.
        items.gameItemListView.performItemClick(row(items, i), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmPurchase() {
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you going to buy this item?", awaitDialogMessage());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyingAnAffordableItemCompletesAndLowersThePoints() throws Exception {
        signInAsFriend();
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent(app, ShopActivity.class)).setup().get();
        assertEquals("3,000", shop.myPointsTextView.getText().toString());

        GameItemListActivity items = openItems(shop, shop.mobileLegendsLinearLayout, "Philippines");
        // selectedGame is static state on ShopActivity. The game tap sets it, so it reflects the
        // last game chosen in any shop instance.
        assertEquals(2L, ShopActivity.selectedGame.getId());
        assertEquals("Mobile Legends\n(Philippines)", items.gameNameTextView.getText().toString());
        assertEquals("50 Diamonds", text(row(items, 0), R.id.amountTextView));
        assertEquals("500 p", text(row(items, 0), R.id.pointTextView));

        tap(items, 0);
        confirmPurchase();
        assertEquals("The bought item will be sent within 10 days.", awaitDialogMessage());
        assertEquals("Completed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // 3000 minus 500 for item 201 leaves 2500 on the server.
        assertEquals(2500, servers.user("friend@example.com").get("point").getAsInt());
        assertTrue(servers.log().stream().anyMatch(l -> l.contains("bought item 201")));

        await(() -> DataHouse.getUser(app).getPoint().intValue() == 2500);
        // Returning with RESULT_CANCELED still redraws the points label from the cached user. That
        // is why the test waits first for the cache to show 2500.
        shadowOf(shop).receiveResult(new Intent(app, GameItemListActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals("2,500", shop.myPointsTextView.getText().toString());
    }

    @Test
    public void freeFireAsksForAgreementAndCountriesAreSortedByName() {
        signInAsFriend();
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent(app, ShopActivity.class)).setup().get();

        click(shop.freeFireLinearLayout);
        assertEquals("Not available in Indonesia and Bangladesh.", awaitDialogMessage());
        androidx.appcompat.app.AlertDialog agree = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        click(agree.getButton(AlertDialog.BUTTON_NEGATIVE));
        // Declining keeps the agreement dialog as the latest one, so no country list opens.
        assertSame(agree, ShadowDialog.getLatestDialog());

        click(shop.freeFireLinearLayout);
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(3L, ShopActivity.selectedGame.getId());
        // Countries are listed in name order, both here and for the gift card below.
        assertEquals(List.of("Indonesia", "Philippines"), dialogItems());

        click(shop.giftCardLinearLayout);
        assertEquals(1L, ShopActivity.selectedGame.getId());
        assertEquals(List.of("Philippines", "South Korea", "United States"), dialogItems());
    }

    @Test
    public void itemListIsFilteredSortedAndOnlyAffordableItemsCanBeTapped() throws Exception {
        signInAsFriend();
        buyOnServer(202);
        DataHouse.refreshUser(app);
        await(() -> DataHouse.getUser(app).getPoint().intValue() == 1000);
        // The items are stored in reverse order to check that the list sorts them itself instead
        // of keeping the stored order.
        JsonArray stored = new Gson().fromJson(DataHouse.getGameItems(app), JsonArray.class);
        JsonArray reversed = new JsonArray();
        for (int i = stored.size() - 1; i >= 0; i--) {
            reversed.add(stored.get(i));
        }
        DataHouse.setGameItems(app, reversed.toString());

        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent(app, ShopActivity.class)).setup().get();
        GameItemListActivity items = openItems(shop, shop.giftCardLinearLayout, "United States");
        assertEquals(3, items.gameItemListView.getAdapter().getCount());
        // With 1000 points the 1,000 item is affordable. The 2,000 item costs more than the
        // balance and gets the sold-out background. The third item shows "Sold Out" instead of a
        // price.
        String[][] expected = {{"5 USD", "1,000 p"}, {"10 USD", "2,000 p"}, {"25 USD", "Sold Out"}};
        int[] looks = {R.drawable.sign_in_rectangle, R.drawable.sold_out_rectangle, R.drawable.sold_out_rectangle};
        for (int i = 0; i < 3; i++) {
            View row = row(items, i);
            assertEquals(expected[i][0], text(row, R.id.amountTextView));
            assertEquals(expected[i][1], text(row, R.id.pointTextView));
            assertEquals(looks[i], shadowOf(row.findViewById(R.id.pointRelativeLayout).getBackground()).getCreatedFromResId());
        }

        tap(items, 1);
        tap(items, 2);
        // Tapping unaffordable rows opens no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tap(items, 0);
        assertEquals("Are you going to buy this item?", awaitDialogMessage());
    }

    @Test
    public void serverRefusalShowsFailedWithTheServersMessage() throws Exception {
        signInAsFriend();
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent(app, ShopActivity.class)).setup().get();
        GameItemListActivity items = openItems(shop, shop.mobileLegendsLinearLayout, "Philippines");
        // Points are spent after the list has loaded, so the app still thinks it can afford row 1
        // and the server is the one that refuses.
        buyOnServer(202);

        tap(items, 1);
        confirmPurchase();
        assertEquals("Not enough points.", awaitDialogMessage());
        assertEquals("Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(items.isFinishing());
        assertEquals(1000, servers.user("friend@example.com").get("point").getAsInt());

        breakApi();
        tap(items, 0);
        confirmPurchase();
        assertEquals("Please try again", awaitDialogMessage());
        assertEquals("Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        Object failed = ShadowDialog.getLatestDialog();
        // An item list built while the API is still broken shows the same retry message when its
        // own load fails.
        Robolectric.buildActivity(GameItemListActivity.class, new Intent(app, GameItemListActivity.class)).setup();
        await(() -> ShadowDialog.getLatestDialog() != failed);
        assertEquals("Please try again", awaitDialogMessage());
    }
}
