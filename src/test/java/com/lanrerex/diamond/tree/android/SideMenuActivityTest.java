/*
 * Robolectric tests for the side menu, always reached the way the app reaches it. The main screen
 * is built by openMain and passed through MainActivityTest.drained. openMenu then clicks the menu
 * button and builds SideMenuActivity from the intent that click started. The tests check what each
 * menu entry starts, the shop's 500-point gate, and the sign-out path: the menu finishes with a
 * result code, and that result is handed back to the main screen by hand.
 */
package com.lanrerex.diamond.tree.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.lanrerex.diamond.tree.android.activity.MainActivity;
import com.lanrerex.diamond.tree.android.activity.PointHistoryActivity;
import com.lanrerex.diamond.tree.android.activity.ShopActivity;
import com.lanrerex.diamond.tree.android.activity.SideMenuActivity;
import com.lanrerex.diamond.tree.android.activity.UseInvitationCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SideMenuActivityTest extends AppTestBase {

    /** Opens the side menu from the main screen's menu button, as the app does. */
    static SideMenuActivity openMenu(MainActivity main) {
        // The menu is built from the real intent the click produced, so extras set by MainActivity
        // reach SideMenuActivity exactly as they would in the app.
        click(main.findViewById(R.id.menuRelativeLayout));
        Intent request = awaitStarted(main);
        assertEquals(SideMenuActivity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(SideMenuActivity.class, request).setup().get();
    }

    private static String clickAndGetStarted(SideMenuActivity menu, int id) {
        click(menu.findViewById(id));
        Intent started = awaitStarted(menu);
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getAction() + " " + started.getDataString();
    }

    @Test
    public void sideMenuShowsTheAccountAndOpensItsEntries() {
        SideMenuActivity menu = openMenu(MainActivityTest.drained(openMain("menu@example.com")));

        assertEquals("menu@example.com", menu.emailTextView.getText().toString());
        assertEquals("version 1.57", menu.versionTextView.getText().toString());
        assertEquals(PointHistoryActivity.class.getName(), clickAndGetStarted(menu, R.id.pointHistoryRelativeLayout));
        assertEquals(UseInvitationCodeActivity.class.getName(), clickAndGetStarted(menu, R.id.useInvitationCodeRelativeLayout));
        assertEquals(Intent.ACTION_VIEW + " https://t.me/example_channel", clickAndGetStarted(menu, R.id.telegramRelativeLayout));

        click(menu.findViewById(R.id.emailRelativeLayout));
        Intent chooser = awaitStarted(menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email entry starts a chooser, so the real send intent is read from the chooser's
        // EXTRA_INTENT rather than from the started intent itself.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"contact@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject must equal the invitation code stored locally for the signed-in user, not a
        // fixed text.
        assertEquals(DataHouse.getUser(app).getInvitationCode(), email.getStringExtra(Intent.EXTRA_SUBJECT));
        // A selector with a bare mailto: URI is what Android resolves the chooser against, so the
        // send is offered only to apps that handle mailto.
        assertEquals("mailto:", email.getSelector().getDataString());
    }

    @Test
    public void shopNeeds500Points() {
        // This account is opened with no extra setup, and the test relies on it having fewer than
        // 500 points.
        SideMenuActivity menu = openMenu(MainActivityTest.drained(openMain("poor@example.com")));
        click(menu.shopRelativeLayout);
        assertEquals("You can use it from more than 500 points.", awaitDialogMessage());
        // Nothing was started: the refusal dialog takes the place of navigation to the shop.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void shopOpensForARichUser() {
        // openMainAs with the "seed-friend" seed is the setup this test relies on to give the
        // account at least 500 points.
        SideMenuActivity menu = openMenu(MainActivityTest.openMainAs("friend@example.com", "seed-friend"));
        click(menu.shopRelativeLayout);
        assertEquals(ShopActivity.class.getName(), awaitStarted(menu).getComponent().getClassName());
    }

    @Test
    public void confirmedSignOutSignsOutAndClosesTheMainScreen() {
        MainActivity main = MainActivityTest.drained(openMain("leaver@example.com"));
        SideMenuActivity menu = openMenu(main);

        click(menu.findViewById(R.id.signOutRelativeLayout));
        assertEquals("Do you want to sign out?", awaitDialogMessage());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(menu.isFinishing());
        assertEquals(MainActivity.SIGN_OUT_RESULT_CODE, shadowOf(menu).getResultCode());

        // Robolectric does not pass a finished activity's result back to its caller on its own.
        // The menu's result code and intent are delivered to the main screen here by hand, and
        // only then do the main screen's finish and the Firebase sign-out occur.
        shadowOf(main).receiveResult(menu.getIntent(), shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        assertTrue(main.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
