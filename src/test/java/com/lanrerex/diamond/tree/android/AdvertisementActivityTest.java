/*
 * Robolectric tests of the advertisement mission flow. Each one runs from tapping a point-station
 * row, through the web page or shared-page check, to the points the test servers credit.
 * ScriptedWebView replaces script evaluation in every WebView and answers from a static table that
 * the tests fill and clear. The helpers chain in a fixed order. tapRow and open bring up a loaded
 * screen, and startWebView opens the mission page and records its request. profileLoaded then ends
 * the web step, and completes delivers the result and checks the server's state.
 */
package com.lanrerex.diamond.tree.android;

import static com.lanrerex.diamond.tree.android.PointStationActivityTest.awaitMessage;
import static com.lanrerex.diamond.tree.android.activity.strategy.AdvertisementStrategy.SUCCESS_RESULT_CODE;
import static com.lanrerex.diamond.tree.android.activity.strategy.AdvertisementStrategy.WEB_ACTIVITY_REQUEST_CODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lanrerex.diamond.tree.android.activity.AdvertisementActivity;
import com.lanrerex.diamond.tree.android.activity.PointStationActivity;
import com.lanrerex.diamond.tree.android.activity.WebViewActivity;
import com.lanrerex.diamond.tree.android.domain.Advertisement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Registering the shadow here makes every WebView these activities create use ScriptedWebView.
 */
@Config(shadows = AdvertisementActivityTest.ScriptedWebView.class)
public class AdvertisementActivityTest extends AppTestBase {
    private static final String PROFILE = "https://nid.naver.com/mobile/user/help/myInfo.nhn";
    /**
     * SAVE and NOTIFIED are JSON-quoted strings, the form in which evaluateJavascript hands page
     * text to its callback; the tests answer with them as the texts the activity checks for.
     */
    private static final String SAVE = "\"\uC800\uC7A5\"";
    private static final String NOTIFIED = "\"\uC54C\uB9BC\uBC1B\uB294\uC911\"";

    /** Answers every evaluated script, later on the main looper, as the page would: by a part of its text. */
    @Implements(WebView.class)
    public static class ScriptedWebView extends ShadowWebView {
        /**
         * Both collections are static and shared by every WebView in a test. A key is a substring
         * to look for in a script, and its value is the JSON text to answer with.
         */
        static final Map<String, String> answers = new HashMap<>();
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // The first entry whose key occurs in the script wins, and a HashMap has no fixed
            // order, so one script should match only one key. A script that matches nothing gets
            // the JSON text "null".
            String value = answers.entrySet().stream().filter(e -> script.contains(e.getKey()))
                    .map(Map.Entry::getValue).findFirst().orElse("null");
            // Posting instead of calling directly keeps the answer asynchronous, so the activity's
            // code after evaluateJavascript runs before its callback.
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(value));
        }
    }

    @Before
    public void clearPage() {
        // Without clearing, one test's answers and recorded scripts would leak into the next test.
        ScriptedWebView.answers.clear();
        ScriptedWebView.scripts.clear();
    }

    /** Signs in, opens the point station and taps the row; answers the intent it starts. */
    private Intent tapRow(String email, int row) {
        PointStationActivityTest.signedIn(app, email);
        PointStationActivity list = PointStationActivityTest.openList(null);
        ListView listView = list.advertisementListView;
        // getView builds the row that performItemClick passes to the list's click listener; the
        // position and the id are both set to row.
        listView.performItemClick(listView.getAdapter().getView(row, null, listView), row, row);
        return awaitStarted(list);
    }

    private static AdvertisementActivity open(ActivityController<AdvertisementActivity> controller) {
        // setup drives the activity through create, start and resume, and makes it visible.
        AdvertisementActivity activity = controller.setup().get();
        // Loading counts as finished once the progress layout is gone.
        await(() -> activity.progressLayout.getVisibility() == View.GONE);
        return activity;
    }

    private AdvertisementActivity openRow(String email, int row) {
        return open(Robolectric.buildActivity(AdvertisementActivity.class, tapRow(email, row)));
    }

    private int points(String email) {
        // Points are read from the server's copy of the user, not from the app.
        return servers.user(email).get("point").getAsInt();
    }

    /**
     * startWebView sets both fields. completes hands webRequest back, and the sign-up test
     * destroys the activity through webController.
     */
    private Intent webRequest;
    private ActivityController<WebViewActivity> webController;

    /** Starts the web page of a Naver advertisement as the start button does. */
    private WebViewActivity startWebView(AdvertisementActivity advertisement) {
        click(advertisement.findViewById(R.id.startButton));
        // The request is read from the advertisement activity's record of started-for-result
        // intents.
        Intent request = webRequest = shadowOf(advertisement).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), request.getComponent().getClassName());
        WebViewActivity web = (webController = Robolectric.buildActivity(WebViewActivity.class, request)).setup().get();
        // The page must first load the search URL of the advertisement that DataHouse holds.
        assertEquals(DataHouse.getAdvertisement(app).getSearchUrl(), shadowOf(web.webView).getLastLoadedUrl());
        return web;
    }

    private static WebViewClient client(WebView webView) {
        return shadowOf(webView).getWebViewClient();
    }

    /** The profile page finishes loading; the web view must end with the naver id and SUCCESS_RESULT_CODE. */
    private static void profileLoaded(WebViewActivity web) {
        // The activity navigates to the profile page by itself. The test waits for that, then
        // reports the page finished, because the shadow never calls client callbacks.
        await(() -> PROFILE.equals(shadowOf(web.webView).getLastLoadedUrl()));
        client(web.webView).onPageFinished(web.webView, PROFILE);
        await(web::isFinishing);
        assertEquals(SUCCESS_RESULT_CODE, shadowOf(web).getResultCode());
    }

    /** The web view's result reaches the advertisement screen, which completes on both servers. */
    private void completes(AdvertisementActivity advertisement, String email, int points) {
        // receiveResult matches the pending request by its intent, which is why the intent saved
        // in webRequest is passed.
        shadowOf(advertisement).receiveResult(webRequest, SUCCESS_RESULT_CODE, new Intent());
        awaitMessage("You have got " + points + " points!");
        await(() -> points(email) == points);
        long id = DataHouse.getAdvertisement(app).getId();
        // The space after the id keeps id 2 from matching a log line about 21. "naverId someone,"
        // checks the id taken from the profile mail.
        assertTrue(servers.log().stream().anyMatch(l -> l.contains("completed advertisement " + id + " ")
                && l.contains("naverId someone,")));
    }

    @Test
    public void smartStoreAnswerCompletesWhenTheSharedPageIsTheProduct() {
        // Row 0 is advertisement 11, as the start-time and completion checks below show.
        AdvertisementActivity first = openRow("store@example.com", 0);
        assertEquals("Smart Store Mission 11", first.titleTextView.getText().toString());
        assertEquals("Search the keyword, open the product page, stay there, then share the page to this app.",
                first.contentsTextView.getText().toString());
        assertEquals(View.VISIBLE, first.videoForHelpLinearLayout.getVisibility());
        click(first.videoForHelpButton);
        // The help button opens the advertisement's help video as a view intent.
        assertEquals("https://video.example.com/help/smart-store-answer", shadowOf(first).getNextStartedActivity().getDataString());

        click(first.findViewById(R.id.startButton));
        // Starting goes to an external browser package with the search URL and stores the start
        // time under id 11; the check allows 5 seconds for it.
        Intent chrome = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chrome.getAction());
        assertEquals("com.android.chrome", chrome.getPackage());
        assertEquals("https://search.example.com/search?query=wireless+mouse", chrome.getDataString());
        assertTrue(System.currentTimeMillis() - DataHouse.getTime(app, 11) < 5_000);

        stayedLongEnough(11);
        String link = "https://naver.me/xYz11";
        // A link shared to the app opens a new screen, which loads the link in its hidden web
        // view.
        AdvertisementActivity shared = open(Robolectric.buildActivity(AdvertisementActivity.class, share(link)));
        assertEquals(link, shadowOf(shared.hiddenWebView).getLastLoadedUrl());
        // The page the link ends on is a product page whose query string is ignored, so the
        // mission completes and earns 5 points.
        client(shared.hiddenWebView).onPageFinished(shared.hiddenWebView,
                "https://m.smartstore.example/store/products/4821937561?NaPm=ct%3D1");
        awaitMessage("You have got 5 points!");
        await(() -> points("store@example.com") == 5);
        assertEquals(List.of(11L), servers.donNamuCompletions(servers.user("store@example.com").get("id").getAsLong()));

        // Sharing the same link again closes the screen at once, and nothing is loaded because the
        // mission is already done.
        AdvertisementActivity again = open(Robolectric.buildActivity(AdvertisementActivity.class, share(link)));
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again.hiddenWebView).getLastLoadedUrl());
    }

    private static Intent share(String link) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
    }

    /** The start was tapped 11 seconds ago (DataHouse keeps the time in the app's preferences). */
    private void stayedLongEnough(long id) {
        // This writes the key DataHouse reads, "time:" plus the id: "time:11" gets now minus 11
        // 000 ms, one second more than the 10-second stay.
        app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putLong("time:" + id, System.currentTimeMillis() - 11_000).commit();
    }

    @Test
    public void smartStoreAnswerWantsTheStayAndTheRightProduct() {
        // Row 1 is advertisement 12; its start time is now, so less than 10 seconds have passed.
        AdvertisementActivity first = openRow("early@example.com", 1);
        click(first.findViewById(R.id.startButton));

        ActivityController<AdvertisementActivity> controller =
                Robolectric.buildActivity(AdvertisementActivity.class, share("https://naver.me/early"));
        AdvertisementActivity shared = open(controller);
        // The stay check fails before anything is loaded.
        awaitMessage("Please stay on the product page for 10 seconds.");
        assertEquals(null, shadowOf(shared.hiddenWebView).getLastLoadedUrl());

        stayedLongEnough(12);
        // After the start time is back-dated, pausing and resuming the screen lead it on to the
        // product check.
        controller.pause().resume();
        // This URL is not accepted as the product page, so the mission fails and the user keeps 0
        // points.
        client(shared.hiddenWebView).onPageFinished(shared.hiddenWebView, "https://smartstore.example/store/products/4821937561");
        awaitMessage("The product page is invalid.");
        assertEquals(0, points("early@example.com"));
    }

    @Test
    public void naverPlaceNotificationCompletesOnceTheAlarmIsOn() {
        // Row 2 is advertisement 21, which pays 10 points and has no help video.
        AdvertisementActivity advertisement = openRow("alarm@example.com", 2);
        assertEquals("Place Notification Mission 21", advertisement.titleTextView.getText().toString());
        assertEquals(View.GONE, advertisement.videoForHelpLinearLayout.getVisibility());
        WebViewActivity web = startWebView(advertisement);

        // The button text is first something other than NOTIFIED, so no check starts and the
        // progress view stays hidden.
        ScriptedWebView.answers.put("OUh7P\")[0].textContent", "\"\uC54C\uB9BC\uBC1B\uAE30\"");
        client(web.webView).onLoadResource(web.webView, "https://place.example.com/app.js");
        await(() -> true);
        assertEquals(View.GONE, web.progressRelativeLayout.getVisibility());

        // Once the text equals NOTIFIED and the profile script returns a mail, the next resource
        // load starts the completion path.
        ScriptedWebView.answers.put("OUh7P\")[0].textContent", NOTIFIED);
        ScriptedWebView.answers.put("profile_name_text", "\"someone@naver.com\"");
        client(web.webView).onLoadResource(web.webView, "https://place.example.com/app.js");
        // The activity outlines the first element of that class in red to point the user at it.
        assertTrue(ScriptedWebView.scripts.contains(
                "javascript:document.getElementsByClassName(\"OUh7P\")[0].style.borderColor=\"red\""));
        await(() -> web.progressRelativeLayout.getVisibility() == View.VISIBLE);
        profileLoaded(web);
        assertEquals("someone", DataHouse.getNaverId(app));

        completes(advertisement, "alarm@example.com", 10);
    }

    @Test
    public void naverPlaceSaveCompletesOnceTheRedBoxIsPressed() {
        AdvertisementActivity advertisement = openRow("save@example.com", 3);
        WebViewActivity web = startWebView(advertisement);
        // The save mission shows a done button that the user taps once the place is saved.
        assertEquals(View.VISIBLE, web.doneButton.getVisibility());

        // One matching element, its text SAVE and its pressed state true: everything the done
        // check needs.
        ScriptedWebView.answers.put("yxkiA\").length", "1");
        ScriptedWebView.answers.put("yxkiA\")[0].textContent", SAVE);
        ScriptedWebView.answers.put("aria-pressed", "true");
        ScriptedWebView.answers.put("usemail", "\"someone@naver.com\"");
        client(web.webView).onLoadResource(web.webView, "https://place.example.com/app.js");
        // Element 0 is outlined because it is the one whose text is SAVE.
        await(() -> ScriptedWebView.scripts.contains(
                "javascript:document.getElementsByClassName(\"yxkiA\")[0].style.borderColor=\"red\""));
        click(web.doneButton);
        profileLoaded(web);

        completes(advertisement, "save@example.com", 10);
    }

    @Test
    public void naverPlaceSaveDoneNeedsAPressedSaveButton() {
        WebViewActivity web = startWebView(openRow("unsaved@example.com", 3));
        // Before any resource load the activity has found no save button, so done queries no
        // pressed state and shows no progress.
        click(web.doneButton);
        await(() -> true);
        assertFalse(ScriptedWebView.scripts.stream().anyMatch(s -> s.contains("aria-pressed")));
        assertEquals(View.GONE, web.progressRelativeLayout.getVisibility());

        // Of two elements only index 1 has the SAVE text, and index 0 gets the default "null", so
        // the activity must pick index 1.
        ScriptedWebView.answers.put("yxkiA\").length", "2");
        ScriptedWebView.answers.put("yxkiA\")[1].textContent", SAVE);
        ScriptedWebView.answers.put("aria-pressed", "false");
        client(web.webView).onLoadResource(web.webView, "https://place.example.com/app.js");
        await(() -> ScriptedWebView.scripts.stream().anyMatch(s -> s.contains("yxkiA\")[1].style.borderColor")));
        click(web.doneButton);
        // The pressed state is false, so done shows the message, reads that element's outerHTML
        // and leaves the page open.
        awaitMessage("Please save the place using click on the red box.");
        assertTrue(ScriptedWebView.scripts.stream().anyMatch(s -> s.contains("yxkiA\")[1].outerHTML")));
        assertFalse(web.isFinishing());
    }

    @Test
    public void naverSignUpCompletesWithTheProfileMail() {
        AdvertisementActivity advertisement = openRow("join@example.com", 4);
        WebViewActivity web = startWebView(advertisement);
        client(web.webView).onLoadResource(web.webView, "https://signup.example.com/app.js");
        // The sign-up page outlines the element of that class at index 2, the third one.
        assertTrue(ScriptedWebView.scripts.contains(
                "javascript:document.getElementsByClassName(\"input_chk\")[2].style.borderColor=\"red\""));

        ScriptedWebView.answers.put("profile_name_text", "\"someone@naver.com\"");
        click(web.doneButton);
        // The progress view shows right after done, before the profile page is reached.
        assertEquals(View.VISIBLE, web.progressRelativeLayout.getVisibility());
        profileLoaded(web);

        completes(advertisement, "join@example.com", 20);
    }

    @Test
    public void naverSignUpWithoutTheMailAsksToSignUp() {
        WebViewActivity web = startWebView(openRow("nomail@example.com", 4));
        // The profile text has no "@", so no id can be taken from it.
        ScriptedWebView.answers.put("profile_name_text", "\"someone\"");
        click(web.doneButton);
        client(web.webView).onPageFinished(web.webView, PROFILE);
        awaitMessage("Please sign up.");
        // The user is sent back to the sign-up page with the progress view hidden.
        assertEquals("https://signup.example.com/join", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(View.GONE, web.progressRelativeLayout.getVisibility());
        assertFalse(web.isFinishing());

        // After the web activity is destroyed and queued work settles, the done button's colour is
        // watched for up to 700 ms and must not change.
        webController.pause().stop().destroy();
        MainActivityTest.settle();
        int colour = ((ColorDrawable) web.doneButton.getBackground()).getColor();
        long end = System.currentTimeMillis() + 700;
        // The wait ends on a colour change or on timeout, and the assertion below tells the two
        // apart.
        await(() -> ((ColorDrawable) web.doneButton.getBackground()).getColor() != colour || System.currentTimeMillis() > end);
        assertEquals(colour, ((ColorDrawable) web.doneButton.getBackground()).getColor());
    }

    @Test
    public void failedCreditOrCompletionSaysTryAgain() {
        // Setting the id directly skips the web page, so the result can be delivered at once.
        Intent started = tapRow("fails@example.com", 2);
        DataHouse.setNaverId(app, "someone");
        AdvertisementActivity advertisement = open(Robolectric.buildActivity(AdvertisementActivity.class, started));
        // After breakApi, a success result must end with "Please try again" and leave the user
        // with 0 points.
        breakApi();
        advertisement.onActivityResult(WEB_ACTIVITY_REQUEST_CODE, SUCCESS_RESULT_CODE, null);
        awaitMessage("Please try again");
        assertEquals(0, points("fails@example.com"));

        // The latest dialog is remembered so that the new one the retry opens can be awaited.
        Object first = ShadowDialog.getLatestDialog();
        // An endpoint under "gone/" makes the completion call on its own fail.
        DataHouse.setDonNamuApiEndpoint(app, servers.apiEndpoint() + "gone/");
        advertisement.donNamuCompleteAdvertisement();
        await(() -> ShadowDialog.getLatestDialog() != first);
        awaitMessage("Please try again");
    }

    @Test
    public void completionCreditsTheServersCopyOnlyOnce() {
        Intent started = tapRow("twice@example.com", 2);
        Advertisement stale = DataHouse.getAdvertisement(app);
        // The local copy now says 99 points, yet 10 are credited, which shows that the server's
        // value is used.
        stale.setPoint(new BigDecimal(99));
        DataHouse.setAdvertisement(app, new Gson().toJson(stale));
        DataHouse.setNaverId(app, "someone");
        AdvertisementActivity advertisement = open(Robolectric.buildActivity(AdvertisementActivity.class, started));

        advertisement.onActivityResult(WEB_ACTIVITY_REQUEST_CODE, SUCCESS_RESULT_CODE, null);
        awaitMessage("You have got 10 points!");
        // A second success result is refused as already completed and logged as an error code, and
        // the points stay at 10.
        advertisement.onActivityResult(WEB_ACTIVITY_REQUEST_CODE, SUCCESS_RESULT_CODE, null);
        awaitMessage("You have already completed this mission.");
        await(() -> !servers.errorCodeLogs().isEmpty());
        assertEquals("ErrorCodeLog{userId=" + servers.user("twice@example.com").get("id").getAsLong()
                + ", advertisementId=21, naverId=someone, errorCode=ALREADY_COMPLETED}", servers.errorCodeLogs().get(0).toString());
        assertEquals(10, points("twice@example.com"));
    }
}
