/*
 * Runs the main screen after sign-in. onCreate reads the cached user from DataHouse, registers
 * that user's uid with each offerwall SDK and uploads device details, then fills in the points,
 * the invitation code and a scrolling score board. Several Retrofit requests start at once, and
 * their callbacks update views later. Three pieces of state link the methods: the per-user
 * `offerwalls` order; the static `googleReviewer` flag, which checkPointStation sets and
 * offerwall() reads; and the Boolean tags on the two daily-check layouts, which isDailyCheck sets
 * and the click handlers clear. Until those answers arrive, offerwall clicks show a "not working"
 * message and daily-check clicks do nothing.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adscendmedia.sdk.ui.OffersActivity;
import com.lanrerex.diamond.tree.android.BuildConfig;
import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.DiamondTreeUtils;
import com.lanrerex.diamond.tree.android.R;
import com.lanrerex.diamond.tree.android.domain.ApiResponse;
import com.lanrerex.diamond.tree.android.domain.Post;
import com.lanrerex.diamond.tree.android.domain.ScoreBoard;
import com.lanrerex.diamond.tree.android.domain.user.SetUserRequest;
import com.lanrerex.diamond.tree.android.enumeration.AdNetwork;
import com.ayetstudios.publishersdk.AyetSdk;
import com.ralnezo.sdk.Gad;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.common.collect.Lists;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igaworks.adpopcorn.Adpopcorn;
import com.nextapps.naswall.NASWall;
import com.tnkfactory.ad.TnkSession;
import com.wannads.sdk.WannadsSdk;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import needle.Needle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * Request code for the side menu. onActivityResult matches it so that SIGN_OUT_RESULT_CODE is
     * only acted on when it comes back from that screen.
     */
    private static final int SIDE_ACTIVITY_REQUEST_CODE = 6085;
    /**
     * Request code for the point station. onActivityResult never compares against it; every result
     * still reaches the points refresh at the end of that method.
     */
    private static final int POINT_STATION_ACTIVITY_REQUEST_CODE = 9080;
    /**
     * onActivityResult treats this result code as a sign-out, but only when the request code is
     * SIDE_ACTIVITY_REQUEST_CODE.
     */
    public static final int SIGN_OUT_RESULT_CODE = 4004;
    private static final Gson GSON = new Gson();
    /**
     * Has three states: null until checkPointStation gets an answer (and still null if the request
     * fails), then true or false. offerwall() proceeds only on false, so null blocks the
     * offerwalls just as true does. Because the field is static, its value outlives this activity
     * instance.
     */
    private static Boolean googleReviewer = null;
    /**
     * Seven entries, one for each of the offerwall2 to offerwall8 buttons, which read indexes 0 to
     * 6. onCreate reorders this list per user before any click can reach it.
     */
    private List<AdNetwork> offerwalls = Lists.newArrayList(AdNetwork.AYET_STUDIOS, AdNetwork.KIWI_WALL, AdNetwork.MONLIX, AdNetwork.ADSCEND_MEDIA, AdNetwork.WANNADS, AdNetwork.TNK, AdNetwork.AD_GATE_MEDIA);
    @BindView(R.id.myPointsTextView)
    public TextView myPointsTextView;
    @BindView(R.id.invitationCodeTextView)
    public TextView invitationCodeTextView;
    /**
     * The Boolean tag on this layout, and on the rewarded layout below, records whether a daily
     * check can be claimed. isDailyCheck writes it and the click handlers read it.
     */
    @BindView(R.id.admobInterstitialRelativeLayout)
    public RelativeLayout admobInterstitialRelativeLayout;
    @BindView(R.id.admobRewardedRelativeLayout)
    public RelativeLayout admobRewardedRelativeLayout;
    @BindView(R.id.scoreBoardTextView)
    public TextView scoreBoardTextView;
    @BindView(R.id.scoreBoardLayout)
    public RelativeLayout scoreBoardLayout;
    @BindView(R.id.missionLinearLayout)
    public LinearLayout missionLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Without a cached user, the method shows a message and returns before any SDK setup,
        // reordering or tag setup. The views are bound but left empty.
        if (DataHouse.getUser(getApplicationContext()) == null) {
            DiamondTreeUtils.showMessage(this, "Please try again", true);
            return;
        }

        // Each SDK gets the same uid, so rewards earned inside any offerwall are reported against
        // this user.
        AyetSdk.init(getApplication(), DataHouse.getUser(getApplicationContext()).getUid());
        TnkSession.setCOPPA(this, false);
        TnkSession.setUserName(this, DataHouse.getUser(getApplicationContext()).getUid());
        Adpopcorn.setUserId(this, DataHouse.getUser(getApplicationContext()).getUid());
        Gad.init(this, "YOUR_GAD_APP_ID", DataHouse.getUser(getApplicationContext()).getUid());
        WannadsSdk.getInstance().init(getApplicationContext(), "YOUR_WANNADS_API_KEY", "YOUR_WANNADS_API_SECRET", DataHouse.getUser(getApplicationContext()).getUid());
        NASWall.init(this, false);

        // Starts a background upload and does not wait for it. The screen setup below continues at
        // once.
        setUser();

        // Order the offerwalls the same way for a given user, with ayeT Studios always first
        Collections.shuffle(offerwalls, new Random(Math.abs(DataHouse.getUser(getApplicationContext()).getUid().hashCode())));
        // Finds ayeT Studios after the seeded shuffle and swaps it to index 0. Example: if the
        // shuffle leaves it at index 3, the entry at 0 moves to 3, and every other entry keeps its
        // shuffled place. Math.abs of Integer.MIN_VALUE stays negative, but Random accepts any
        // long seed.
        for (int i = 0; i < offerwalls.size(); i++) {
            if (offerwalls.get(i) == AdNetwork.AYET_STUDIOS) {
                Collections.swap(offerwalls, i, 0);
                break;
            }
        }

        // If the point value is numeric, MessageFormat applies the locale's digit grouping, so
        // 12345 shows as "12,345" in an English locale.
        myPointsTextView.setText(MessageFormat.format("{0}", DataHouse.getUser(getApplicationContext()).getPoint()));
        invitationCodeTextView.setText(DataHouse.getUser(getApplicationContext()).getInvitationCode());
        // These three calls each start an independent network request. Their callbacks may arrive
        // in any order.
        setScoreBoards();
        checkPointStation();
        isDailyCheck();

        // Shown only when the device's default time zone ID is exactly "Asia/Bangkok". The dialog
        // can't be cancelled. "Yes" opens a store page and finishes this activity, while "No" only
        // closes the dialog.
        if ("Asia/Bangkok".equals(TimeZone.getDefault().getID())) {
            new AlertDialog.Builder(this)
                    .setTitle("Lottery Tree")
                    .setMessage("Introducing a lottery reward app for Thailand.")
                    .setCancelable(false)
                    .setPositiveButton("Yes", (dialog, which) -> {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lanrerex.lottery.tree.android")));
                        finish();
                    })
                    .setNegativeButton("No", (dialog, which) -> {
                        dialog.dismiss();
                    }).show();
        }

        // The interstitial is held in a static field on SignInActivity. It is shown here whenever
        // onCreate runs while that reference is non-null, and the callbacks attached to it do
        // nothing.
        if (SignInActivity.interstitialAd != null) {
            SignInActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });
            SignInActivity.interstitialAd.show(this);
        }

        // The notice JSON is parsed into an untyped Map, and only its "msg" entry is read. The
        // dialog can only be closed with its OK button.
        if (DataHouse.getNotice(this)) {
            String noticeJson = DataHouse.getNoticeJson(this);
            Map<String, String> noticeInfo = GSON.fromJson(noticeJson, Map.class);
            String msg = noticeInfo.get("msg");
            new android.app.AlertDialog.Builder(this)
                    .setTitle("Notice")
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("OK", (dialog, which) -> {
                    }).show();
        }
    }

    /**
     * Fills the scrolling score board from the server. The response data arrives as an untyped
     * Gson structure, so it is written back to JSON and parsed again as List<ScoreBoard> to get
     * typed objects.
     */
    private void setScoreBoards() {
        DataHouse.getApiService(getApplicationContext())
                .getScoreBoards()
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // A missing body leaves the board empty and drops the request quietly, as
                        // onFailure does.
                        if (response.body() == null) {
                            return;
                        }
                        String responseDataString = GSON.toJson(response.body().getResponseData());
                        List<ScoreBoard> scoreBoardList = GSON.fromJson(responseDataString, new TypeToken<List<ScoreBoard>>() {
                        }.getType());
                        StringBuffer stringBuffer = new StringBuffer();
                        for (ScoreBoard scoreBoard : scoreBoardList) {
                            if (scoreBoard.getTimeZone() == null) {
                                stringBuffer.append(MessageFormat.format("<font color=#ffffff>[{0} {1}</font> <font color=#00ff00>{2}</font> <font color=#ffffff>{3}] / </font>", scoreBoard.getName(), scoreBoard.getGameName(), scoreBoard.getAmount(), scoreBoard.getGameItemName()));
                            } else {
                                stringBuffer.append(MessageFormat.format("<font color=#ffffff>[{0} {1} {2}</font> <font color=#00ff00>{3}</font> <font color=#ffffff>{4}] / </font>", scoreBoard.getName(), scoreBoard.getTimeZone(), scoreBoard.getGameName(), scoreBoard.getAmount(), scoreBoard.getGameItemName()));
                            }
                        }
                        runOnUiThread(() -> {
                            // A TextView only runs marquee scrolling while it is selected, so the
                            // selection is set before the HTML text.
                            scoreBoardTextView.setSelected(true);
                            scoreBoardTextView.setText(Html.fromHtml(stringBuffer.toString()));
                        });
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Starts both daily-check buttons as off, with tag false and the off drawable, so taps do
     * nothing until the server confirms each one. Two separate requests then each switch on only
     * their own button.
     */
    private void isDailyCheck() {
        admobInterstitialRelativeLayout.setTag(false);
        admobRewardedRelativeLayout.setTag(false);
        admobInterstitialRelativeLayout.setBackground(getResources().getDrawable(R.drawable.daily_check_rectangle_off));
        admobRewardedRelativeLayout.setBackground(getResources().getDrawable(R.drawable.daily_check_rectangle_off));
        DataHouse.getApiService(this)
                .isDailyCheck(DataHouse.getToken(this), AdNetwork.ADMOB_INTERSTITIAL)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        try {
                            // The cast expects a Boolean. A null body or other data type throws,
                            // is caught, and shows a retry message, and the button stays off.
                            if ((Boolean) response.body().getResponseData()) {
                                admobInterstitialRelativeLayout.setTag(true);
                                admobInterstitialRelativeLayout.setBackground(getResources().getDrawable(R.drawable.daily_check_rectangle_1));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DiamondTreeUtils.showMessage(MainActivity.this, "Please try again", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                    }
                });
        DataHouse.getApiService(this)
                .isDailyCheck(DataHouse.getToken(this), AdNetwork.ADMOB_REWARDED)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        try {
                            // Same rule as the interstitial check above, but it sets the rewarded
                            // layout and its own "on" drawable.
                            if ((Boolean) response.body().getResponseData()) {
                                admobRewardedRelativeLayout.setTag(true);
                                admobRewardedRelativeLayout.setBackground(getResources().getDrawable(R.drawable.daily_check_rectangle_2));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DiamondTreeUtils.showMessage(MainActivity.this, "Please try again", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Claims the interstitial daily check. Without a true tag the tap is ignored, which also
     * covers the time before isDailyCheck has answered.
     */
    @OnClick(R.id.admobInterstitialRelativeLayout)
    public void admobInterstitialRelativeLayoutClick() {
        if (!(Boolean) admobInterstitialRelativeLayout.getTag()) {
            return;
        }
        DataHouse.getApiService(getApplicationContext())
                .dailyCheck(DataHouse.getToken(getApplicationContext()), AdNetwork.ADMOB_INTERSTITIAL)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // Any response, including an error body, turns the button off before the
                        // body is read. A second tap therefore can't claim again until
                        // isDailyCheck runs again.
                        admobInterstitialRelativeLayout.setBackground(getResources().getDrawable(R.drawable.daily_check_rectangle_off));
                        admobInterstitialRelativeLayout.setTag(false);
                        try {
                            // Gson turns JSON numbers in untyped fields into Double, so the cast
                            // is to Double. intValue truncates, so 7.0 is shown as "7 points".
                            Double responseData = (Double) response.body().getResponseData();
                            DiamondTreeUtils.showMessage(MainActivity.this, String.format("You have got random %d points!", responseData.intValue()), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DiamondTreeUtils.showMessage(MainActivity.this, "Please try again", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // On a network failure the tag stays true, so the user can tap again.
                        DiamondTreeUtils.showMessage(MainActivity.this, "Please try again", false);
                    }
                });
    }

    /**
     * Claims the rewarded daily check. The flow matches the interstitial handler: check the tag,
     * turn the button off on any response, then show the whole-number points.
     */
    @OnClick(R.id.admobRewardedRelativeLayout)
    public void admobRewardedRelativeLayoutClick() {
        if (!(Boolean) admobRewardedRelativeLayout.getTag()) {
            return;
        }
        DataHouse.getApiService(getApplicationContext())
                .dailyCheck(DataHouse.getToken(getApplicationContext()), AdNetwork.ADMOB_REWARDED)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        admobRewardedRelativeLayout.setBackground(getResources().getDrawable(R.drawable.daily_check_rectangle_off));
                        admobRewardedRelativeLayout.setTag(false);
                        try {
                            Double responseData = (Double) response.body().getResponseData();
                            DiamondTreeUtils.showMessage(MainActivity.this, String.format("You have got random %d points!", responseData.intValue()), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DiamondTreeUtils.showMessage(MainActivity.this, "Please try again", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        DiamondTreeUtils.showMessage(MainActivity.this, "Please try again", false);
                    }
                });
    }

    /**
     * Sends the device time zone and stores the Boolean answer in the static flag. True hides the
     * score board and also makes offerwall() refuse; false shows the board. If the request fails,
     * the flag keeps its previous value, which is null on first use.
     */
    private void checkPointStation() {
        DataHouse.getApiService(this)
                .getGoogleReviewer(DataHouse.getToken(this), TimeZone.getDefault().getID())
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        try {
                            googleReviewer = (Boolean) response.body().getResponseData();
                            scoreBoardLayout.setVisibility(googleReviewer ? View.GONE : View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DiamondTreeUtils.showMessage(MainActivity.this, "Please try again", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * Builds the request inside a Needle background thread, so the preference reads and the ad ID
     * lookup stay off the main thread. The same request goes to two services, and both responses
     * are ignored.
     */
    private void setUser() {
        Needle.onBackgroundThread()
                .execute(() -> {
                    SetUserRequest setUserRequest = SetUserRequest.builder()
                            .fcmToken(DataHouse.getFcmToken(this))
                            .androidVersionCode(BuildConfig.VERSION_CODE)
                            .androidOsVersion(Build.VERSION.SDK_INT)
                            .androidDeviceName(Build.MODEL)
                            .timeZone(TimeZone.getDefault().getID())
                            .adId(DiamondTreeUtils.getAdId(getApplicationContext()))
                            .build();
                    DataHouse.getApiService(this)
                            .setUser(DataHouse.getToken(this), setUserRequest)
                            .enqueue(new Callback<ApiResponse>() {
                                @Override
                                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                }

                                @Override
                                public void onFailure(Call<ApiResponse> call, Throwable t) {
                                }
                            });
                    // The second service is keyed by the user's numeric id with a "test:" prefix,
                    // not by the token the first call uses.
                    long userId = DataHouse.getUser(this).getId();
                    DataHouse.getDonNamuApiService(this)
                            .setUser("test:" + userId, setUserRequest)
                            .enqueue(new Callback<ApiResponse>() {
                                @Override
                                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                }

                                @Override
                                public void onFailure(Call<ApiResponse> call, Throwable t) {
                                }
                            });
                });
    }

    /**
     * Opens the side menu for a result. A sign-out there comes back through onActivityResult.
     */
    @OnClick(R.id.menuRelativeLayout)
    public void menuRelativeLayoutClick() {
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("menuRelativeLayoutClick", new Bundle());
        startActivityForResult(new Intent(this, SideMenuActivity.class), SIDE_ACTIVITY_REQUEST_CODE);
    }

    @OnClick(R.id.shareInvitationCodeLinearLayout)
    public void shareInvitationCodeLinearLayoutClick() {
        // Example share text: "Invitation Code : ABC123" on one line, then the store URL from
        // DataHouse on the next.
        String text = MessageFormat.format("Invitation Code : {0}\n{1}", DataHouse.getUser(getApplicationContext()).getInvitationCode(), DataHouse.getStoreUrl(this));
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        // Passing a null title gives the system chooser its default heading.
        Intent shareIntent = Intent.createChooser(sendIntent, null);
        startActivity(shareIntent);
    }

    /**
     * After a sign-out result from the side menu, signs out of Firebase and finishes. For every
     * result, the points label is then refreshed from the cached user, so a value changed in
     * DataHouse while another screen was open shows here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIDE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == SIGN_OUT_RESULT_CODE) {
                FirebaseAuth.getInstance().signOut();
                finish();
            }
        }
        // Still runs after finish() on the sign-out path, because finishing does not stop the
        // current method.
        runOnUiThread(() -> myPointsTextView.setText(MessageFormat.format("{0}", DataHouse.getUser(getApplicationContext()).getPoint())));
    }

    /**
     * Opens the point station for testers, or for anyone whose time zone isn't "Asia/Seoul".
     * Unlike the other offerwall buttons, it does not consult googleReviewer.
     */
    @OnClick(R.id.offerwall1RelativeLayout)
    public void offerwall1RelativeLayoutClick() {
        if (DataHouse.getUser(getApplicationContext()).isTester() || !TimeZone.getDefault().getID().equals("Asia/Seoul")) {
            startPointStationActivity();
        } else {
            DiamondTreeUtils.showMessage(this, "Please try again.", false);
        }
    }

    private void startPointStationActivity() {
        startActivityForResult(new Intent(this, PointStationActivity.class), POINT_STATION_ACTIVITY_REQUEST_CODE);
    }

    @OnClick(R.id.offerwall2RelativeLayout)
    public void offerwall2RelativeLayoutClick() {
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("offerwall2RelativeLayoutClick", new Bundle());
        // Index 0 is always ayeT Studios after the reordering in onCreate. Buttons 3 to 8 get the
        // shuffled rest.
        offerwall(offerwalls.get(0));
    }

    @OnClick(R.id.offerwall3RelativeLayout)
    public void offerwall3RelativeLayoutClick() {
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("offerwall3RelativeLayoutClick", new Bundle());
        offerwall(offerwalls.get(1));
    }

    @OnClick(R.id.offerwall4RelativeLayout)
    public void offerwall4RelativeLayoutClick() {
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("offerwall4RelativeLayoutClick", new Bundle());
        offerwall(offerwalls.get(2));
    }

    @OnClick(R.id.offerwall5RelativeLayout)
    public void offerwall5RelativeLayoutClick() {
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("offerwall5RelativeLayoutClick", new Bundle());
        offerwall(offerwalls.get(3));
    }

    @OnClick(R.id.offerwall6RelativeLayout)
    public void offerwall6RelativeLayoutClick() {
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("offerwall6RelativeLayoutClick", new Bundle());
        offerwall(offerwalls.get(4));
    }

    @OnClick(R.id.offerwall7RelativeLayout)
    public void offerwall7RelativeLayoutClick() {
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("offerwall7RelativeLayoutClick", new Bundle());
        offerwall(offerwalls.get(5));
    }

    @OnClick(R.id.offerwall8RelativeLayout)
    public void offerwall8RelativeLayoutClick() {
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("offerwall8RelativeLayoutClick", new Bundle());
        offerwall(offerwalls.get(6));
    }

    /**
     * Proceeds only when the static flag is exactly false. Null (no answer yet, or a failed
     * request) and true both show the "not working" message. Web-based walls open in a browser
     * with the uid appended to their URL; SDK walls open their own screens.
     */
    private void offerwall(AdNetwork adNetwork) {
        if (googleReviewer != null && !googleReviewer) {
            switch (adNetwork) {
                case AYET_STUDIOS: {
                    // If the SDK hasn't finished initialising, the tap does nothing and no message
                    // is shown.
                    if (AyetSdk.isInitialized()) {
                        AyetSdk.showOfferwall(getApplication(), "Adslot");
                    }
                    break;
                }
                case ADSCEND_MEDIA: {
                    startActivity(OffersActivity.getIntentForOfferWall(this,
                            "YOUR_ADSCEND_PUBLISHER_ID",
                            "YOUR_ADSCEND_ADWALL_ID",
                            DataHouse.getUser(getApplicationContext()).getUid()
                    ));
                    break;
                }
                case MONLIX: {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://offers.monlix.com/?appid=YOUR_MONLIX_APP_ID&userid=" + DataHouse.getUser(getApplicationContext()).getUid()));
                    startActivity(intent);
                    break;
                }
                case WANNADS: {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://wall.wannads.com/wall?apiKey=YOUR_WANNADS_WALL_API_KEY&userId=" + DataHouse.getUser(getApplicationContext()).getUid()));
                    startActivity(intent);
                    break;
                }
                case KIWI_WALL: {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.kiwiwall.com/wall/YOUR_KIWIWALL_APP_ID/" + DataHouse.getUser(getApplicationContext()).getUid()));
                    startActivity(intent);
                    break;
                }
                // TNK and NAS first ask the server for a country code. "KR" opens the wall, any
                // other value including null shows the VPN install dialog, a missing body asks the
                // user to retry, and a network failure does nothing.
                case TNK:
                case NAS: {
                    DataHouse.getApiService(getApplicationContext())
                            .getCountryCode(DataHouse.getToken(getApplicationContext()))
                            .enqueue(new Callback<ApiResponse>() {
                                @Override
                                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                    if (response.body() == null) {
                                        DiamondTreeUtils.showMessage(MainActivity.this, "Please try again", false);
                                    } else if (response.body().getResponseData() != null && "KR".equals(response.body().getResponseData())) {
                                        koreaOfferwall(adNetwork);
                                    } else {
                                        DiamondTreeUtils.showVpnAppInstallDialog(MainActivity.this);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponse> call, Throwable t) {
                                }
                            });
                    break;
                }
                case AD_GATE_MEDIA: {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://wall.adgaterewards.com/YOUR_ADGATE_WALL_CODE/" + DataHouse.getUser(getApplicationContext()).getUid()));
                    startActivity(intent);
                    break;
                }
            }
        } else {
            DiamondTreeUtils.showMessage(this, "It is not working at this time.", false);
        }
    }

    /**
     * Opens only the TNK or NAS wall. Any other network passed in falls through the switch and
     * does nothing.
     */
    private void koreaOfferwall(AdNetwork adNetwork) {
        switch (adNetwork) {
            case TNK: {
                TnkSession.showAdList(MainActivity.this);
                break;
            }
            case NAS: {
                NASWall.open(this, DataHouse.getUser(getApplicationContext()).getUid());
                break;
            }
        }
    }

    /**
     * Always opens the point history. For one fixed invitation code, it also fetches a random
     * post, asks the server to delete it by id, and opens the post's URL in a browser. The delete
     * request and the browser launch don't wait for each other.
     */
    @OnClick(R.id.myPointsTextView)
    public void myPointsTextViewClick() {
        startActivity(new Intent(this, PointHistoryActivity.class));
        if (DataHouse.getUser(getApplicationContext()).getInvitationCode().equals("R63VVX")) {
            DataHouse.getApiService(getApplicationContext()).getRandomPost()
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            String postString = GSON.toJson(response.body().getResponseData());
                            Post post = GSON.fromJson(postString, Post.class);
                            deletePost(post.getId());
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(post.getUrl()));
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                        }
                    });
        }
    }

    /**
     * Sends the delete request without waiting for it. Success and failure are both ignored, so
     * nothing on screen shows whether the post was removed.
     */
    private void deletePost(long postId) {
        DataHouse.getApiService(getApplicationContext())
                .deletePost(postId)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                    }
                });
    }
}
