/*
 * Drives the main screen against the stub servers: points, invitation code and score board, the
 * profile upload, the reviewer and notice cases, the daily checks, offerwalls in each region,
 * sharing and the points tap. Many tests first drain the queue of started activities, so that
 * awaitStarted sees only what the action under test started. Reflection reads MainActivity's
 * private state: the static googleReviewer flag, which offerwall taps wait for, and the offerwalls
 * list, which maps each network to a button in WALLS. Tests that change the default time zone
 * restore it afterwards.
 */
package com.lanrerex.diamond.tree.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lanrerex.diamond.tree.android.activity.MainActivity;
import com.lanrerex.diamond.tree.android.activity.PointHistoryActivity;
import com.lanrerex.diamond.tree.android.activity.SignInActivity;
import com.lanrerex.diamond.tree.android.enumeration.AdNetwork;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {
    /**
     * The seven offerwall buttons in screen order; an index into the activity's offerwalls list
     * picks the matching button here.
     */
    private static final int[] WALLS = {R.id.offerwall2RelativeLayout, R.id.offerwall3RelativeLayout,
            R.id.offerwall4RelativeLayout, R.id.offerwall5RelativeLayout, R.id.offerwall6RelativeLayout,
            R.id.offerwall7RelativeLayout, R.id.offerwall8RelativeLayout};
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Firebase ID token of a Google account with that id (seeded users have fixed uids). */
    static String token(String uid, String email) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "." + b64.encodeToString(
                ("{\"sub\":\"" + uid + "\",\"user_id\":\"" + uid + "\",\"email\":\"" + email + "\"}").getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /** Like openMain, for the Google account id of a seeded user; the started-activity queue is emptied. */
    static MainActivity openMainAs(String email, String uid) {
        signIn(email, uid);
        return drained(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static MainActivity drained(MainActivity main) {
        // getNextStartedActivity removes what it returns, so the empty loop ends once the queue is
        // empty.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /**
     * The field is looked up on MainActivity whatever the target; a null target reads a static
     * field. Reflection errors fail the test.
     */
    static Object field(Object target, String name) {
        try {
            java.lang.reflect.Field f = MainActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject device(String email) {
        return servers.user(email).getAsJsonObject("device");
    }

    @Test
    public void mainScreenShowsPointsCodeAndRecentPurchases() throws IOException {
        signIn("main@example.com");
        // A purchase by the seeded friend account, made directly through the API before the main
        // screen opens, gives the score board a recent entry.
        assertEquals("OK", DataHouse.getApiService(app).buy(token("seed-friend", "friend@example.com"), 201, "55501234", null)
                .execute().body().getResponseCode());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A new user starts with zero points, and the screen shows the invitation code the server
        // assigned.
        assertEquals("0", main.myPointsTextView.getText().toString());
        assertEquals(servers.user("main@example.com").get("invitationCode").getAsString(), main.invitationCodeTextView.getText().toString());
        // The score board fills only after its request answers, unlike the two fields above.
        await(() -> main.scoreBoardTextView.getText().toString().contains("[friend Asia/Manila Mobile Legends 50 Diamonds] /"));
        assertEquals(View.VISIBLE, main.scoreBoardLayout.getVisibility());
    }

    @Test
    public void profileIsSentOffTheMainThreadWithTheAdvertisingId() {
        // The zone is set before sign-in because the uploaded profile records it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
        openMain("device@example.com");

        // The profile is sent asynchronously, so the test waits for the advertising id before
        // comparing it with the one stored in shared preferences.
        await(() -> device("device@example.com").has("adId"));
        assertEquals(app.getSharedPreferences("advertising_id", 0).getString("id", null), device("device@example.com").get("adId").getAsString());
        assertEquals("Asia/Jakarta", device("device@example.com").get("timeZone").getAsString());
        assertEquals(58, device("device@example.com").get("androidVersionCode").getAsInt());
    }

    @Test
    public void googleReviewerSeesNoScoreBoardAndNoOfferwalls() {
        MainActivity main = openMain("reviewer@example.com");
        // For the reviewer account the score board ends up hidden, and an offerwall tap shows a
        // message instead of opening.
        await(() -> main.scoreBoardLayout.getVisibility() == View.GONE);

        click(main.findViewById(R.id.offerwall2RelativeLayout));
        assertEquals("It is not working at this time.", awaitDialogMessage());
    }

    @Test
    public void noticeFromRemoteConfigIsShown() {
        // The config written at setup is empty, so it must be rewritten before the main screen is
        // opened.
        servers.writeRemoteConfig(Map.of("notice", "true", "notice_json", "{\"msg\":\"Maintenance tonight\"}"));
        openMain("notice@example.com");
        assertEquals("Maintenance tonight", awaitDialogMessage());
    }

    @Test
    public void thailandIsOfferedTheLotteryApp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"));
        // Draining first makes the next started activity the store page opened by the dialog
        // button.
        MainActivity main = drained(openMain("thai@example.com"));
        assertEquals("Introducing a lottery reward app for Thailand.", awaitDialogMessage());

        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("id=com.lanrerex.lottery.tree.android"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void dailyCheckGivesRandomPointsOnce() {
        MainActivity main = openMain("daily@example.com");
        // A TRUE tag marks the daily check as available; the click is only tested once it is set.
        await(() -> Boolean.TRUE.equals(main.admobInterstitialRelativeLayout.getTag()));

        click(main.admobInterstitialRelativeLayout);
        Matcher m = Pattern.compile("You have got random (\\d+) points!").matcher(awaitDialogMessage());
        assertTrue(m.matches());
        // The user started at zero, so the server total equals the points the dialog announced.
        assertEquals(Integer.parseInt(m.group(1)), servers.user("daily@example.com").get("point").getAsInt());
        assertEquals(false, main.admobInterstitialRelativeLayout.getTag());

        Dialog first = ShadowDialog.getLatestDialog();
        click(main.admobInterstitialRelativeLayout);
        settle();
        // The second click shows no new dialog and leaves the server total unchanged.
        assertSame(first, ShadowDialog.getLatestDialog());
        assertEquals(Integer.parseInt(m.group(1)), servers.user("daily@example.com").get("point").getAsInt());
    }

    @Test
    public void checkUsedTodayStaysClosedOnTheNextVisit() {
        MainActivity main = openMain("again@example.com");
        await(() -> Boolean.TRUE.equals(main.admobRewardedRelativeLayout.getTag()));
        click(main.admobRewardedRelativeLayout);
        awaitDialogMessage();
        Dialog reward = ShadowDialog.getLatestDialog();
        int points = servers.user("again@example.com").get("point").getAsInt();

        // A fresh main screen for the same user: the interstitial check was not used, so its tag
        // becomes TRUE, but the rewarded check stays closed.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> Boolean.TRUE.equals(next.admobInterstitialRelativeLayout.getTag()));
        click(next.admobRewardedRelativeLayout);
        settle();
        assertSame(reward, ShadowDialog.getLatestDialog());
        assertFalse(next.isFinishing());
        assertEquals(points, servers.user("again@example.com").get("point").getAsInt());
    }

    @Test
    public void everyOfferwallOpensForTheUserInAFixedOrderWithAyetFirst() {
        // In the Seoul zone the Korean wall opens directly, without the VPN dialog.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        MainActivity main = drained(openMain("walls@example.com"));
        // The walls open only after the profile has been sent and the reviewer flag has been set
        // to false.
        await(() -> device("walls@example.com").has("timeZone") && Boolean.FALSE.equals(field(null, "googleReviewer")));
        String uid = DataHouse.getUser(app).getUid();

        List<String> walls = openEveryWall(main);
        // Every wall, SDK or web, ends with the user's uid.
        walls.forEach(w -> assertTrue(w, w.endsWith(uid)));
        assertTrue(walls.get(0).startsWith("ayeT-Studios|"));
        assertEquals(Set.of("ayeT-Studios", "Adscend Media", "TNK", "offers.monlix.com", "wall.wannads.com", "www.kiwiwall.com",
                "wall.adgaterewards.com"), Set.copyOf(walls.stream().map(w -> w.split("\\|")[0]).toList()));

        // A second main screen gives the same list, so the order stays fixed from one visit to the
        // next.
        assertEquals(walls, openEveryWall(drained(Robolectric.buildActivity(MainActivity.class).setup().get())));
    }

    private List<String> openEveryWall(MainActivity main) {
        List<String> walls = new ArrayList<>();
        for (int id : WALLS) {
            click(main.findViewById(id));
            Intent wall = awaitStarted(main);
            // SDK walls carry network and user extras; web walls are URLs, recorded as host plus
            // the full URL. Either form ends with the uid when the wall passes it.
            walls.add(wall.hasExtra("network") ? wall.getStringExtra("network") + "|" + wall.getStringExtra("user")
                    : wall.getData().getHost() + "|" + wall.getDataString());
        }
        return walls;
    }

    @Test
    public void koreanOfferwallOutsideKoreaAsksForAVpn() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Manila"));
        MainActivity main = drained(openMain("vpn@example.com"));
        await(() -> device("vpn@example.com").has("timeZone") && Boolean.FALSE.equals(field(null, "googleReviewer")));

        // The TNK button is found from its position in the activity's list, because that order is
        // fixed.
        View tnk = main.findViewById(WALLS[((List<?>) field(main, "offerwalls")).indexOf(AdNetwork.TNK)]);
        click(tnk);
        assertEquals("You can only access it in South Korea. Change the country using VPN.", awaitDialogMessage());
        assertNull(shadowOf(main).getNextStartedActivity());

        // With the API broken, the same tap shows the retry message instead of the VPN dialog.
        breakApi();
        click(tnk);
        PointStationActivityTest.awaitMessage("Please try again");
    }

    @Test
    public void serverErrorsLeaveTheScoreBoardEmpty() {
        signIn("board@example.com");
        // Breaking the API after sign-in lets sign-in succeed, while the main screen's own calls
        // fail.
        breakApi();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Please try again", awaitDialogMessage());
        // Waiting lets any late answer arrive, so the empty board is not a matter of timing.
        settle();
        assertEquals("", main.scoreBoardTextView.getText().toString());
    }

    @Test
    public void shareSendsTheInvitationCodeAndStoreUrl() {
        MainActivity main = drained(openMain("share@example.com"));
        click(main.findViewById(R.id.shareInvitationCodeLinearLayout));

        Intent chooser = awaitStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SEND intent whose text is the code and the store URL.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Invitation Code : " + DataHouse.getUser(app).getInvitationCode() + "\nhttps://store.example.com/apps/diamond-tree",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pointsTapOfThePosterAlsoOpensAndRemovesARandomPost() {
        // The seeded poster has a fixed code and fifty points.
        MainActivity main = openMainAs("poster@example.com", "seed-poster");
        assertEquals("R63VVX", main.invitationCodeTextView.getText().toString());
        assertEquals("50", main.myPointsTextView.getText().toString());

        click(main.myPointsTextView);
        // The first started activity is the history screen and the second is a post URL.
        assertEquals(PointHistoryActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
        String url = awaitStarted(main).getDataString();
        assertTrue(url, url.startsWith("https://blog.example.com/posts/"));
        // The opened post is removed: forty random draws from the server must never return it.
        await(() -> IntStream.range(0, 40).mapToObj(i -> randomPostUrl()).noneMatch(url::equals));
    }

    @Test
    public void pointsTapOfAnyoneElseOnlyOpensTheHistory() {
        MainActivity main = drained(openMain("points@example.com"));
        click(main.myPointsTextView);
        assertEquals(PointHistoryActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
        settle();
        // For other users no second activity follows the history screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private String randomPostUrl() {
        try {
            // The call runs synchronously on the test thread; the response data is a map whose url
            // entry is returned as text.
            return String.valueOf(((Map<?, ?>) DataHouse.getApiService(app).getRandomPost().execute().body().getResponseData()).get("url"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets answers to requests that may have been sent arrive. */
    static void settle() {
        // The condition depends only on time, so await keeps idling the looper for about half a
        // second.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }
}
