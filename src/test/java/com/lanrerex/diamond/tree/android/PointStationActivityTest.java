/*
 * Tests PointStationActivity, the paged advertisement list, and the check in MainActivity that
 * decides who may open it. Several tests change the default time zone, which that check reads. The
 * @After hook restores the zone captured when the test instance was created. The static helpers
 * are shared with other test classes: awaitMessage polls for a dialog text, signedIn and
 * forgetStarted drain the activities started during sign-in, openList waits for the first page,
 * and rows renders each row as its title and points. One test restarts the servers with a modified
 * seed.
 */
package com.lanrerex.diamond.tree.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanrerex.diamond.tree.android.activity.AdvertisementActivity;
import com.lanrerex.diamond.tree.android.activity.MainActivity;
import com.lanrerex.diamond.tree.android.activity.PointStationActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServers;

public class PointStationActivityTest extends AppTestBase {
    /**
     * JUnit creates a new instance for each test, so this holds the zone that was in effect before
     * the test changed it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Waits until the newest showing dialog says exactly this. */
    static void awaitMessage(String expected) {
        try {
            await(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                // A missing or dismissed dialog counts as no match. An old dialog still remembered
                // by the shadow can't satisfy the wait.
                TextView m = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
                return m != null && expected.equals(m.getText().toString());
            });
        } catch (AssertionError e) {
            // Rethrows with the text actually shown, so a mismatch is readable.
            throw new AssertionError("expected dialog \"" + expected + "\" but got \"" + awaitDialogMessage() + "\"");
        }
    }

    /** Signs in and forgets the screens started on the way. */
    static void signedIn(Application app, String email) {
        signIn(email);
        forgetStarted(app);
    }

    static void forgetStarted(Application app) {
        // Empties the shadow's queue of started intents. Later assertions then see only intents
        // started after this point.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    /** Opens the list as MainActivity does and waits for the first page. */
    static PointStationActivity openList(Intent started) {
        PointStationActivity list = Robolectric.buildActivity(PointStationActivity.class, started).setup().get();
        // Both conditions are needed: the progress layout must be gone and the page label, such as
        // "1/1", must be filled in.
        await(() -> list.progressLayout.getVisibility() == View.GONE && list.pageTextView.getText().length() > 0);
        return list;
    }

    /** "title point" of every row as the adapter draws it. */
    static List<String> rows(ListView listView) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            // For example, a row titled "Sign Up Mission 41" worth 20 becomes "Sign Up Mission 41
            // 20P".
            rows.add(((TextView) row.findViewById(R.id.titleTextView)).getText() + " "
                    + ((TextView) row.findViewById(R.id.pointTextView)).getText());
        }
        return rows;
    }

    @Test
    public void testerInSeoulOpensTheStationAndSeesThePage() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        MainActivity main = openMain("tester@example.com");
        click(main.findViewById(R.id.offerwall1RelativeLayout));
        // MainActivity starts the list for a result. The completion test relies on that result to
        // refresh the list.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PointStationActivity.class.getName(), started.getComponent().getClassName());

        PointStationActivity list = openList(started);
        assertEquals("1/1", list.pageTextView.getText().toString());
        assertEquals(List.of("Smart Store Mission 11 5P", "[UNLIMITED]Smart Store Mission 12 2P",
                "Place Notification Mission 21 10P", "Place Save Mission 31 10P", "Sign Up Mission 41 20P"),
                rows(list.advertisementListView));
    }

    @Test
    public void onlyTestersOrUsersOutsideSeoulMayOpenIt() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        MainActivity main = openMain("seoul@example.com");
        forgetStarted(app);
        click(main.findViewById(R.id.offerwall1RelativeLayout));
        // A user who is not a tester is refused while the zone is Seoul, and no activity is
        // started.
        awaitMessage("Please try again.");
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // The same user is let through once the zone is Manila, with no other change.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Manila"));
        click(main.findViewById(R.id.offerwall1RelativeLayout));
        assertEquals(PointStationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void prevAndNextStayWithinThePages() {
        signedIn(app, "pages@example.com");
        PointStationActivity list = openList(null);
        // With a single page, both prev and next must leave the label at 1/1 and keep the 5 rows.
        for (View button : List.of(list.prevLayout, list.nextLayout)) {
            click(button);
            await(() -> list.progressLayout.getVisibility() == View.GONE);
            assertEquals("1/1", list.pageTextView.getText().toString());
            assertEquals(5, list.advertisementListView.getAdapter().getCount());
        }
    }

    @Test
    public void tappedRowOpensTheAdvertisementAndLeavesTheListOnceCompleted() {
        signedIn(app, "tap@example.com");
        long userId = servers.user("tap@example.com").get("id").getAsLong();
        PointStationActivity list = openList(null);
        ListView listView = list.advertisementListView;
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        Intent started = awaitStarted(list);
        assertEquals(AdvertisementActivity.class.getName(), started.getComponent().getClassName());
        // Tapping a row stores the chosen advertisement, here id 11, for AdvertisementActivity to
        // read.
        assertEquals(11, DataHouse.getAdvertisement(app).getId());

        AdvertisementActivity advertisement = Robolectric.buildActivity(AdvertisementActivity.class, started).setup().get();
        await(() -> advertisement.progressLayout.getVisibility() == View.GONE);
        advertisement.donNamuCompleteAdvertisement();
        await(() -> servers.donNamuCompletions(userId).contains(11L));

        // Delivering RESULT_OK makes the list reload. The completed mission 11 drops out, leaving
        // 4 rows with the unlimited mission first.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);
        await(() -> listView.getAdapter().getCount() == 4);
        assertTrue(rows(listView).get(0).startsWith("[UNLIMITED]"));
    }

    @Test
    public void noPagesMeansEverythingIsDone() throws Exception {
        Gson gson = new Gson();
        // Rewrites the seed with an empty advertisements array and restarts the servers with it.
        // The property is cleared in finally, so servers started later use their default seed.
        JsonObject seed = gson.fromJson(Files.readString(Path.of("stubs/server/seed.json")), JsonObject.class);
        seed.add("advertisements", new JsonArray());
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.writeString(file, gson.toJson(seed));
        servers.stop();
        System.setProperty("stubs.seed", file.toString());
        try {
            servers = StubServers.start();
        } finally {
            System.clearProperty("stubs.seed");
        }
        servers.writeRemoteConfig(Map.of());

        signedIn(app, "done@example.com");
        PointStationActivity list = openList(null);
        awaitMessage("Today's mission is all completed.");
        assertEquals("-/-", list.pageTextView.getText().toString());
        list.nextLayout.performClick();
        // Visibility is read right after the click and before the looper runs. This shows that
        // next does not start loading when there are no pages.
        int progress = list.progressLayout.getVisibility();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress);
    }

    @Test
    public void advertisementsWithoutTheirInfoAreLeftOut() {
        signedIn(app, "noinfo@example.com");
        JsonArray infos = new Gson().fromJson(DataHouse.getAdvertisementInfosJson(app), JsonArray.class);
        // Removing one info entry hides its advertisement, so 4 of the 5 rows remain.
        infos.remove(3); // the sign-up mission's
        DataHouse.setAdvertisementInfosJson(app, infos.toString());
        PointStationActivity list = openList(null);
        assertEquals(4, list.advertisementListView.getAdapter().getCount());
    }

    @Test
    public void serverErrorsAreLoggedAndShown() {
        // The broken endpoint is only in effect while signing in. The error that the list then
        // receives is logged to the servers together with the user's id.
        servers.writeRemoteConfig(Map.of("don_namu_api_endpoint", servers.apiEndpoint() + "gone/"));
        signedIn(app, "unregistered@example.com");
        long userId = servers.user("unregistered@example.com").get("id").getAsLong();
        // The DonNamu registration was lost; the endpoint is right again from here on.
        DataHouse.setDonNamuApiEndpoint(app, servers.donNamuApiEndpoint());

        PointStationActivity list = openList(null);
        awaitMessage("The user was not found. Please sign in again.");
        await(() -> !servers.errorCodeLogs().isEmpty());
        StubServers.ErrorCodeLog log = servers.errorCodeLogs().get(0);
        assertEquals("NOT_FOUND_USER", log.errorCode);
        assertEquals(userId, log.userId);
    }

    @Test
    public void newerAppVersionAsksForAnUpdate() {
        signedIn(app, "update@example.com");
        // A remote version code of 59 is treated as newer than the installed app, so opening the
        // list shows the update dialog.
        servers.writeRemoteConfig(Map.of("android_version_code", "59"));
        openList(null);
        awaitMessage("If it doesn't update, reboot your phone, delete the app, and reinstall it.");
    }
}
