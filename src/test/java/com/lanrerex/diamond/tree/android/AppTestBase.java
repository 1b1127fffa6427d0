/*
 * Runs each Robolectric test of the app against stub servers started before it and stopped after
 * it, and gives the test helpers that drive the screens the way a user would. Every result in
 * these tests arrives on another thread, so the helpers that read a result poll through await,
 * which idles the main looper between checks. signIn builds the sign-in screen, ticks both consent
 * boxes, answers the Google sign-in request itself with a token it builds, and waits for the
 * stored data. openMain builds the main screen after that. Subclasses read server-side state
 * through the shared servers field.
 */
package com.lanrerex.diamond.tree.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanrerex.diamond.tree.android.activity.MainActivity;
import com.lanrerex.diamond.tree.android.activity.SignInActivity;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServers;

/**
 * Runs each test against fresh replacement servers and a remote-config file pointing at them,
 * with helpers that drive the app as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Replaced before every test, so no server state carries over from one test to the next.
     */
    protected StubServers servers;
    protected Application app;

    @Before
    public void startServers() {
        servers = StubServers.start();
        // The config starts with no keys set; a test that needs keys must rewrite it before it
        // builds any activity.
        servers.writeRemoteConfig(Map.of());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServers() {
        servers.stop();
    }

    /** From here on the app's Diamond Tree calls get 404, an error status without a body. */
    public void breakApi() {
        // The endpoint is stored by DataHouse for the application, so only calls made after this
        // are affected, and for the rest of the test.
        DataHouse.setApiEndpoint(app, servers.apiEndpoint() + "gone/");
    }

    /** Idles the main looper until the condition holds; Retrofit's answers arrive from other threads. */
    public static void await(BooleanSupplier condition) {
        // The deadline is ten seconds from now; a condition that already holds returns after one
        // idle and no sleep.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that becomes true on the
            // last pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // The short sleep gives the background threads time to deliver answers; an
                // interrupt fails the test.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks and lets ButterKnife's debouncing listener take the next click. */
    public static void click(View view) {
        view.performClick();
        // Idling runs the tasks the click posted, so the view's state can be asserted right after
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A Google ID token of the account with that id; seeded users have fixed ids. */
    public static String googleIdToken(String uid, String email) {
        // URL-safe Base64 without padding, as token segments use; the header names no algorithm
        // and the signature part is empty, so the result is header, dot, payload, dot.
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String payload = "{\"sub\":\"" + uid + "\",\"email\":\"" + email + "\"}";
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /** The message of the newest dialog once it is showing. */
    public static String awaitDialogMessage() {
        // Checking isShowing as well keeps a dialog that exists but is not yet on screen from
        // being read.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // Null when the dialog has no view with the platform message id.
        return message == null ? null : message.getText().toString();
    }

    /** The next activity the given one started, once it has started one. */
    public static Intent awaitStarted(Activity activity) {
        // peek leaves the intent queued and get then removes it, so a second call waits for the
        // next started activity.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Starts the app, ticks both consent boxes, signs in with a Google account of that e-mail and
     * waits until the main screen is asked for and the common data is stored.
     */
    public static SignInActivity signIn(String email) {
        // String.hashCode is fixed for a given string, so the same e-mail always gets the same
        // uid; a negative hash gives an id like "g--42".
        return signIn(email, "g-" + email.hashCode());
    }

    public static SignInActivity signIn(String email, String uid) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The sign-in button must be visible before the clicks below can take effect.
        await(() -> activity.signInRelativeLayout.getVisibility() == View.VISIBLE);
        click(activity.privacyRelativeLayout);
        click(activity.termsRelativeLayout);
        click(activity.signInRelativeLayout);
        // The sign-in click started an activity for a result; the test answers it with RESULT_OK
        // and the e-mail and token extras.
        Intent signInIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signInIntent, Activity.RESULT_OK,
                new Intent().putExtra("email", email).putExtra("idToken", googleIdToken(uid, email)));
        // Waits for three things: the sign-in screen is finishing, and both the country map and
        // the user have been stored.
        await(() -> activity.isFinishing() && DataHouse.getCountryIdMap(activity) != null && DataHouse.getUser(activity) != null);
        return activity;
    }

    /** Signs in and opens the main screen as the sign-in screen does. */
    public MainActivity openMain(String email) {
        signIn(email);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns once the score board has text or the server holds a record for the user,
        // whichever comes first.
        await(() -> main.scoreBoardTextView.getText().length() > 0 || servers.user(email) != null);
        return main;
    }
}
