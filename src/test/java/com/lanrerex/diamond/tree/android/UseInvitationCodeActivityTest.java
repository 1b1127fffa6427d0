/*
 * Robolectric tests for the invitation code screen, opened through the side menu as the app does.
 * submit types a code, presses OK, reads the dialog message and dismisses the dialog, so each call
 * leaves no dialog for the next one. The tests check the bonus for a friend's code on both the
 * local user and the server, the refusal of empty and own codes, and the share intent for the
 * user's own code.
 */
package com.lanrerex.diamond.tree.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.lanrerex.diamond.tree.android.activity.SideMenuActivity;
import com.lanrerex.diamond.tree.android.activity.UseInvitationCodeActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class UseInvitationCodeActivityTest extends AppTestBase {

    /** Opens the invitation code screen through the side menu's entry. */
    private UseInvitationCodeActivity openScreen(String email) {
        SideMenuActivity menu = SideMenuActivityTest.openMenu(MainActivityTest.drained(openMain(email)));
        click(menu.findViewById(R.id.useInvitationCodeRelativeLayout));
        return Robolectric.buildActivity(UseInvitationCodeActivity.class, awaitStarted(menu)).setup().get();
    }

    private static String submit(UseInvitationCodeActivity screen, String code) {
        // The code is set directly on the field, so any surrounding spaces reach the screen
        // untrimmed.
        screen.invitationCodeEditText.setText(code);
        click(screen.findViewById(R.id.okRelativeLayout));
        String message = awaitDialogMessage();
        // This screen's dialog is the framework android.app.AlertDialog, not the androidx one used
        // by the other screens' tests.
        click(((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        return message;
    }

    @Test
    public void friendsCodeGivesTheBonus() {
        UseInvitationCodeActivity screen = openScreen("invitee@example.com");

        // The code is padded with spaces and still accepted, which pins that the screen trims
        // input before checking it.
        assertEquals("The invitation code has been applied.", submit(screen, " FRND42 "));
        // compareTo is used because BigDecimal.equals would also compare scale, so 100 and 100.00
        // would differ.
        await(() -> new BigDecimal(100).compareTo(DataHouse.getUser(app).getPoint()) == 0);
        assertEquals(100, servers.user("invitee@example.com").get("point").getAsInt());
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void emptyOrOwnCodeIsRefused() {
        UseInvitationCodeActivity screen = openScreen("self@example.com");
        String own = DataHouse.getUser(app).getInvitationCode();
        // The user's own code is shown on the screen and is reused below as the code that must be
        // refused.
        assertEquals(own, screen.invitationCodeTextView.getText().toString());

        // Whitespace-only input counts as empty.
        assertEquals("You have to input an invitation code.", submit(screen, "   "));
        assertEquals("You cannot use your own invitation code.", submit(screen, own));
        // Neither refusal may reach the server: the point total stays 0 and the screen stays open.
        assertEquals(0, servers.user("self@example.com").get("point").getAsInt());
        assertEquals(false, screen.isFinishing());
    }

    @Test
    public void ownCodeIsShared() {
        UseInvitationCodeActivity screen = openScreen("sharer@example.com");
        click(screen.findViewById(R.id.shareInvitationCodeLinearLayout));

        // Sharing starts a chooser, so the send intent is read from its EXTRA_INTENT.
        Intent send = awaitStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Invitation Code : " + DataHouse.getUser(app).getInvitationCode() + "\nhttps://store.example.com/apps/diamond-tree",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
