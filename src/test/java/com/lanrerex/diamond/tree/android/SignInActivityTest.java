/*
 * Robolectric tests for the sign-in screen, driven against the stub servers and remote config
 * provided by AppTestBase. The screen first loads remote config and common data, and only then
 * shows the sign-in button. Two consent boxes gate that button. The Google step is simulated by
 * handing the activity a result carrying an email and idToken. The tests cover success on both
 * servers, cancellation, three failure causes, remote config that stops the start, session resume
 * on a second launch, and the terms and privacy links.
 */
package com.lanrerex.diamond.tree.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lanrerex.diamond.tree.android.activity.MainActivity;
import com.lanrerex.diamond.tree.android.activity.SignInActivity;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SignInActivityTest extends AppTestBase {

    @Test
    public void signInCreatesTheUserOnBothServersAndOpensTheMainScreen() {
        SignInActivity activity = signIn("new@example.com");

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The server-side id is read from the stub server's record and must match the id saved
        // locally.
        long id = servers.user("new@example.com").get("id").getAsLong();
        assertEquals(id, DataHouse.getUser(app).getId());
        // The log entry naming this id appears asynchronously, so it is polled for rather than
        // asserted at once.
        await(() -> servers.log().stream().anyMatch(l -> l.contains("test:" + id)));
        assertTrue(DataHouse.getGameIdMap(app).contains("Philippines"));
    }

    @Test
    public void consentBoxesGateTheButton() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The button stays hidden until startup loading finishes, so every test waits for it
        // before clicking.
        await(() -> activity.signInRelativeLayout.getVisibility() == View.VISIBLE);

        // Only the privacy box is ticked here. A click on sign-in must start nothing while the
        // terms box is still off. The boxes keep their state as the String tags "true" and
        // "false".
        click(activity.privacyRelativeLayout);
        assertEquals("true", activity.privacyImageView.getTag());
        click(activity.signInRelativeLayout);
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

        // Ticking terms as well swaps the button background to sign_in_rectangle. Unticking it
        // swaps it back to sold_out_rectangle, which shows the gate follows both boxes both ways.
        click(activity.termsRelativeLayout);
        assertEquals(R.drawable.sign_in_rectangle, shadowOf(activity.signInLinearLayout.getBackground()).getCreatedFromResId());
        click(activity.termsRelativeLayout);
        assertEquals("false", activity.termsImageView.getTag());
        assertEquals(R.drawable.sold_out_rectangle, shadowOf(activity.signInLinearLayout.getBackground()).getCreatedFromResId());
    }

    @Test
    public void cancelledSignInRestoresTheButton() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        await(() -> activity.signInRelativeLayout.getVisibility() == View.VISIBLE);
        click(activity.privacyRelativeLayout);
        click(activity.termsRelativeLayout);
        click(activity.signInRelativeLayout);
        // The button hides while the Google request is pending. A RESULT_CANCELED with null data
        // must bring it back and hide the progress bar.
        assertEquals(View.GONE, activity.signInRelativeLayout.getVisibility());

        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);

        assertEquals(View.VISIBLE, activity.signInRelativeLayout.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    /** Signs in with that Google ID token; the failure on the way must bring the button back. */
    private static void failsAndRestoresTheButton(SignInActivity activity, String idToken) {
        // Expects both consent boxes already ticked; otherwise no request is started and
        // getNextStartedActivityForResult returns null here.
        click(activity.signInRelativeLayout);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Simulates Google sign-in returning its two extras; only idToken differs between the
        // calls below.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("email", "fail@example.com").putExtra("idToken", idToken));
        await(() -> activity.signInRelativeLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void failedSignInRestoresTheButton() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Also waits for the country map, so every failure below happens during sign-in and not
        // during startup loading.
        await(() -> activity.signInRelativeLayout.getVisibility() == View.VISIBLE && DataHouse.getCountryIdMap(app) != null);
        click(activity.privacyRelativeLayout);
        click(activity.termsRelativeLayout);
        failsAndRestoresTheButton(activity, "not-a-token");

        // The token is made once, before the API is broken, and is reused for both later failures.
        // The cases run in order: a malformed token, a valid token with a broken API, and a valid
        // token with all servers stopped.
        String token = googleIdToken("g-fail", "fail@example.com");
        breakApi();
        failsAndRestoresTheButton(activity, token);
        servers.stop();
        failsAndRestoresTheButton(activity, token);
        // None of the three failures may close the screen; the user must be able to retry.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedCommonDataSaysTryAgain() {
        // Points the API endpoint at a path the stub server does not serve, so the common-data
        // request fails while the server is still up.
        servers.writeRemoteConfig(Map.of("api_endpoint", servers.apiEndpoint() + "gone/"));
        SignInActivity first = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertEquals("Please try again", awaitDialogMessage());
        // Confirming the "try again" dialog finishes the screen.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(first.isFinishing());

        servers.stop();
        // A second failure cause with the servers down gives the same message and leaves the
        // country map unset.
        Robolectric.buildActivity(SignInActivity.class).setup();
        assertEquals("Please try again", awaitDialogMessage());
        assertEquals(null, DataHouse.getCountryIdMap(app));
    }

    @Test
    public void secondLaunchResumesTheStoredSession() {
        signIn("again@example.com");

        // The stored session from signIn makes a new launch skip the button entirely. It forwards
        // to MainActivity and finishes itself, which is why isFinishing is awaited.
        SignInActivity second = Robolectric.buildActivity(SignInActivity.class).setup().get();
        await(second::isFinishing);
        assertEquals(View.GONE, second.signInRelativeLayout.getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remoteConfigStopsTheStart() {
        // Each remote config entry alone must stop the start with its own dialog. singletonMap is
        // used for the null endpoint because Map.of rejects null values.
        Map<Map<String, String>, String> messages = Map.of(
                Map.of("construction", "true"), "Sorry. This app is currently under construction. Please wait.",
                Map.of("android_version_code", "59"), "If it doesn't update, reboot your phone, delete the app, and reinstall it.",
                Collections.singletonMap("api_endpoint", null), "Please try again");
        messages.forEach((config, expected) -> {
            servers.writeRemoteConfig(config);
            SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
            assertEquals(expected, awaitDialogMessage());
            // The button must never become visible while a stopping dialog is shown.
            assertNotEquals(View.VISIBLE, activity.signInRelativeLayout.getVisibility());
        });
    }

    @Test
    public void termsAndPrivacyOpenTheirUrls() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The URLs come from loaded common data, so clicks before this wait could open nothing.
        await(() -> DataHouse.getTermsUrl(app) != null);
        click(activity.termsTextView);
        assertEquals(DataHouse.getTermsUrl(app), shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity.privacyTextView);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(DataHouse.getPrivacyUrl(app), privacy.getDataString());
    }
}
