/*
 * Tests the phone verification flow of PersonalInformationActivity against the running servers:
 * choosing a country, sending a number, confirming the code, and the locked screen that follows.
 * requestCode is the shared happy-path setup. It signs in, picks a country through the dialog
 * helper from ShopActivityTest and waits for the code area to appear. confirm types a code and
 * taps confirm. The user record and log on the servers are read back to check what the app sent,
 * and breakApi forces the generic retry message.
 */
package com.lanrerex.diamond.tree.android;

import static com.lanrerex.diamond.tree.android.ShopActivityTest.pickDialogItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lanrerex.diamond.tree.android.activity.PersonalInformationActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class PersonalInformationActivityTest extends AppTestBase {
    private static final String EMAIL = "phone@example.com";

    /**
     * Each call builds a new activity instance, so what a second open shows must come from stored
     * user data and not from the earlier screen.
     */
    private PersonalInformationActivity open() {
        return Robolectric.buildActivity(PersonalInformationActivity.class,
                new Intent(app, PersonalInformationActivity.class)).setup().get();
    }

    /** Picks South Korea, types the number and sends; returns the screen once the code area shows. */
    private PersonalInformationActivity requestCode() {
        signIn(EMAIL);
        PersonalInformationActivity activity = open();
        click(activity.findViewById(R.id.countryRelativeLayout));
        pickDialogItem("South Korea (+82)");
        assertEquals("South Korea (+82)", activity.countryNameTextView.getText().toString());
        activity.phoneNumberEditText.setText("01012345678");
        click(activity.sendRelativeLayout);
        await(() -> activity.codeRelativeLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    private void confirm(PersonalInformationActivity activity, String code) {
        activity.codeEditText.setText(code);
        click(activity.confirmRelativeLayout);
    }

    @Test
    public void sentCodeAuthenticatesTheNumberAndLocksTheScreen() {
        PersonalInformationActivity activity = requestCode();
        JsonObject user = servers.user(EMAIL);
        assertEquals("01012345678", user.get("phoneNumber").getAsString());
        assertEquals("KR", user.get("countryCode").getAsString());
        // The six-digit code is taken from the server log. The logged destination drops the
        // leading zero, so 01012345678 appears as +82 1012345678, while the stored phoneNumber
        // keeps the zero.
        Matcher code = Pattern.compile("code (\\d{6}) sent to \\+82 1012345678").matcher(String.join("\n", servers.log()));
        assertTrue(code.find());

        confirm(activity, code.group(1));
        assertEquals("Your phone number has been authenticated.", awaitDialogMessage());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
        assertTrue(servers.user(EMAIL).get("phoneNumberAuthenticated").getAsBoolean());
        // After authentication the server record holds exactly one point.
        assertEquals(1, servers.user(EMAIL).get("point").getAsInt());

        // The app's cached user is updated asynchronously. Waiting here makes sure the reopened
        // screen is built from the authenticated state.
        await(() -> DataHouse.getUser(app).isPhoneNumberAuthenticated());
        PersonalInformationActivity again = open();
        assertFalse(again.phoneNumberEditText.isEnabled());
        assertEquals("01012345678", again.phoneNumberEditText.getText().toString());
        assertEquals("South Korea (+82)", again.countryNameTextView.getText().toString());
        // Once the number is authenticated, tapping the country row or send must open no dialog.
        // Checking the latest dialog by identity proves that nothing new appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        click(again.findViewById(R.id.countryRelativeLayout));
        click(again.sendRelativeLayout);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void sendingNeedsACountryAndANumber() {
        signIn(EMAIL);
        PersonalInformationActivity activity = open();
        click(activity.sendRelativeLayout);
        assertEquals("You have to choose a country.", awaitDialogMessage());

        click(activity.findViewById(R.id.countryRelativeLayout));
        pickDialogItem("South Korea (+82)");
        // Input made only of spaces must count as empty. The check has to fail before any request
        // is sent, so the stored phoneNumber stays absent or null.
        activity.phoneNumberEditText.setText("   ");
        click(activity.sendRelativeLayout);
        assertEquals("You have to input a phone number.", awaitDialogMessage());
        assertEquals(View.GONE, activity.codeRelativeLayout.getVisibility());
        JsonObject user = servers.user(EMAIL);
        assertTrue(!user.has("phoneNumber") || user.get("phoneNumber").isJsonNull());

        activity.phoneNumberEditText.setText("01012345678");
        // With the API broken the send request fails, and the code area must stay hidden.
        breakApi();
        click(activity.sendRelativeLayout);
        PointStationActivityTest.awaitMessage("Please try again");
        assertEquals(View.GONE, activity.codeRelativeLayout.getVisibility());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        PersonalInformationActivity activity = requestCode();
        // A code with a trailing letter is rejected, and the dialog shows the server's own
        // message.
        confirm(activity, "000000x");
        assertEquals("The code is wrong. Please check it and try again.", awaitDialogMessage());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
        assertFalse(activity.isFinishing());
        // Dismissing the error leaves the screen open and the user still unauthenticated, so the
        // user can try again.
        assertFalse(servers.user(EMAIL).get("phoneNumberAuthenticated").getAsBoolean());

        breakApi();
        confirm(activity, "123456");
        assertEquals("Please try again", awaitDialogMessage());
    }
}
