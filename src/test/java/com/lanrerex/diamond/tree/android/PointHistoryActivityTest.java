/*
 * Tests the point history list in PointHistoryActivity: the buttons and colours each row gets, the
 * buy-only filter, and the year, month and day pickers that reload the list. Purchases and an
 * invitation bonus are created on the server with helpers from ShopActivityTest before the screen
 * opens, so the first load already contains them. Every filter or date change replaces the list
 * adapter. reload detects that a reload is done by waiting for the adapter instance to change, and
 * row inflates rows directly through the adapter's getView.
 */
package com.lanrerex.diamond.tree.android;

import static com.lanrerex.diamond.tree.android.ShopActivityTest.buyOnServer;
import static com.lanrerex.diamond.tree.android.ShopActivityTest.dialogItems;
import static com.lanrerex.diamond.tree.android.ShopActivityTest.pickDialogItem;
import static com.lanrerex.diamond.tree.android.ShopActivityTest.signInAsFriend;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lanrerex.diamond.tree.android.activity.PointHistoryActivity;
import com.lanrerex.diamond.tree.android.domain.PointHistory;
import com.lanrerex.diamond.tree.android.enumeration.PaymentStatus;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PointHistoryActivityTest extends AppTestBase {

    private PointHistoryActivity openWithPurchaseAndBonus() throws Exception {
        signInAsFriend();
        buyOnServer(201);
        // Using the invitation code adds a second entry that is not a purchase. The opened list
        // therefore holds one purchase and one bonus.
        assertEquals("OK", DataHouse.getApiService(app).useInvitationCode(DataHouse.getToken(app), "R63VVX").execute().body().getResponseCode());
        return open();
    }

    private PointHistoryActivity open() {
        PointHistoryActivity activity = Robolectric.buildActivity(PointHistoryActivity.class, new Intent(app, PointHistoryActivity.class)).setup().get();
        // The adapter is set only after the history arrives, so a null adapter means loading is
        // still in progress.
        await(() -> activity.pointHistoryListView.getAdapter() != null);
        return activity;
    }

    /** Runs the action and waits for the reload it causes; returns the new adapter. */
    private static ListAdapter reload(PointHistoryActivity activity, Runnable action) {
        ListAdapter before = activity.pointHistoryListView.getAdapter();
        action.run();
        // Compares by identity, so the wait ends only when a new adapter has been set. An action
        // that starts no reload would time out here.
        await(() -> activity.pointHistoryListView.getAdapter() != before);
        return activity.pointHistoryListView.getAdapter();
    }

    private static View row(PointHistoryActivity activity, int i) {
        // Passing null as convertView forces a newly inflated row, so each call runs the full bind
        // logic.
        return activity.pointHistoryListView.getAdapter().getView(i, null, activity.pointHistoryListView);
    }

    private static int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void completedPurchaseCopiesItsPinAndOpensTheGameHelp() throws Exception {
        signInAsFriend();
        buyOnServer(201);
        buyOnServer(101);
        // completePurchases returns the PIN it issued. Rows are listed newest first, so index 0 is
        // item 101 and index 1 is the earlier item 201.
        String pin = servers.completePurchases(1).get(0);
        PointHistoryActivity activity = open();
        View giftCard = row(activity, 0);
        assertEquals(View.VISIBLE, giftCard.findViewById(R.id.pinCodeButton).getVisibility());
        // The gift card row shows a PIN button but no help button. The game item row checked below
        // shows both.
        assertEquals(View.GONE, giftCard.findViewById(R.id.helpButton).getVisibility());

        View row = row(activity, 1);
        assertEquals("Mobile Legends 50 Diamonds", ((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("-500", ((TextView) row.findViewById(R.id.pointTextView)).getText().toString());
        View pinButton = row.findViewById(R.id.pinCodeButton);
        assertEquals(View.VISIBLE, pinButton.getVisibility());
        pinButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The PIN copied from row 1 must equal the PIN the server issued.
        assertEquals(pin, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("PIN code was copied to the clipboard", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.helpButton).performClick();
        // The help button starts an ACTION_VIEW intent that opens the item's help page.
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://help.example.com/mobile-legends-player-id", help.getDataString());
    }

    @Test
    public void rowsAreColouredByTypeAndTheBuyBoxKeepsOnlyPurchases() throws Exception {
        PointHistoryActivity activity = openWithPurchaseAndBonus();
        // Two rows: the bonus comes first at index 0 because it was added last, then the purchase.
        assertEquals(2, activity.pointHistoryListView.getAdapter().getCount());
        View bonus = row(activity, 0);
        assertEquals(app.getColor(R.color.black), color(bonus, R.id.titleTextView));
        assertEquals(View.GONE, bonus.findViewById(R.id.pinCodeButton).getVisibility());

        // Ticking the buy box reloads the list with only BUY entries. Ticking it again below
        // restores both entries.
        ListAdapter onlyBuy = reload(activity, () -> click(activity.buyCheckBox));
        assertEquals(1, onlyBuy.getCount());
        assertEquals("BUY", ((PointHistory) onlyBuy.getItem(0)).getType());
        View pending = row(activity, 0);
        assertEquals(app.getColor(R.color.burple), color(pending, R.id.titleTextView));
        assertEquals(app.getColor(R.color.burple), color(pending, R.id.pointTextView));
        // A pending purchase is drawn in burple with no strike-through and with neither button.
        assertEquals(0, ((TextView) pending.findViewById(R.id.pointTextView)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(View.GONE, pending.findViewById(R.id.pinCodeButton).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.helpButton).getVisibility());

        ListAdapter both = reload(activity, () -> click(activity.buyCheckBox));
        assertEquals(2, both.getCount());
        ((PointHistory) both.getItem(1)).setPaymentStatus(PaymentStatus.FAILED);
        View failed = row(activity, 1);
        assertEquals(app.getColor(R.color.tomato), color(failed, R.id.pointTextView));
        // Binding row 0 into the view that was just drawn as FAILED must clear the strike-through.
        // Paint flags set for a failed row must not carry over into a reused view.
        TextView reused = both.getView(0, failed, activity.pointHistoryListView).findViewById(R.id.pointTextView);
        assertEquals(0, reused.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Test
    public void completedPurchaseOfAnItemNoLongerListedShowsNoHelp() throws Exception {
        signInAsFriend();
        buyOnServer(201);
        servers.completePurchases(1);
        // With the stored game list empty, the purchased item can't be found. The help button is
        // hidden, but the PIN button still shows.
        DataHouse.setGameItems(app, "[]");
        View row = row(open(), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pinCodeButton).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.helpButton).getVisibility());
    }

    @Test
    public void datePickersReloadThatDay() throws Exception {
        PointHistoryActivity activity = openWithPurchaseAndBonus();
        LocalDate today = LocalDate.now();
        String day = String.valueOf(today.getDayOfMonth());
        // Any day except today. On the first of the month "2" is chosen, so the pick always
        // changes the filter.
        String otherDay = today.getDayOfMonth() == 1 ? "2" : "1";

        click(activity.findViewById(R.id.dayRelativeLayout));
        // The day picker offers one entry per day of the current month, for example 30 in April.
        assertEquals(today.lengthOfMonth(), dialogItems().size());
        assertEquals(0, reload(activity, () -> pickDialogItem(otherDay)).getCount());
        assertEquals(otherDay, activity.dayTextView.getText().toString());
        assertEquals("There is no point history.", awaitDialogMessage());
        click(activity.findViewById(R.id.dayRelativeLayout));
        assertEquals(2, reload(activity, () -> pickDialogItem(day)).getCount());

        click(activity.findViewById(R.id.yearRelativeLayout));
        String lastYear = String.valueOf(today.getYear() - 1);
        // The year picker offers exactly last year, this year and next year, in that order.
        assertEquals(List.of(lastYear, String.valueOf(today.getYear()), String.valueOf(today.getYear() + 1)), dialogItems());
        assertEquals(0, reload(activity, () -> pickDialogItem(lastYear)).getCount());
        assertEquals(lastYear, activity.yearTextView.getText().toString());
        assertEquals("There is no point history.", awaitDialogMessage());

        click(activity.findViewById(R.id.monthRelativeLayout));
        assertEquals(12, dialogItems().size());
        reload(activity, () -> pickDialogItem("1"));
        click(activity.findViewById(R.id.dayRelativeLayout));
        reload(activity, () -> pickDialogItem("31"));
        click(activity.findViewById(R.id.monthRelativeLayout));
        // After January 31, picking April clamps the day to 30, April's last day. The day picker
        // then offers 30 entries.
        reload(activity, () -> pickDialogItem("4"));
        assertEquals("4", activity.monthTextView.getText().toString());
        assertEquals("30", activity.dayTextView.getText().toString());
        click(activity.findViewById(R.id.dayRelativeLayout));
        assertEquals(30, dialogItems().size());

        // With the servers stopped, the reload triggered by the buy box fails and the retry dialog
        // appears.
        servers.stop();
        click(activity.buyCheckBox);
        PointStationActivityTest.awaitMessage("Please try again");
    }
}
