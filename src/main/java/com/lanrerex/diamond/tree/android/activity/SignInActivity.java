/*
 * Runs the sign-in screen: at launch it waits for three start-up tasks (the messaging token, the
 * topic subscription and remote config), then either resumes a Firebase user from an earlier
 * session or shows the Google sign-in button behind two consent boxes. Remote config supplies the
 * API endpoint and link URLs, and once it succeeds openCommonData fetches the reference lists and
 * builds lookup maps in the background. A Google sign-in becomes a Firebase credential; signIn
 * then refreshes and stores the ID token, and fetchUser looks up or creates the server user before
 * MainActivity opens. Each consent box keeps its state only as a string tag on its ImageView, and
 * both the click handler and check() read those tags.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrerex.diamond.tree.android.BuildConfig;
import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.DiamondTreeUtils;
import com.lanrerex.diamond.tree.android.R;
import com.lanrerex.diamond.tree.android.domain.ApiResponse;
import com.lanrerex.diamond.tree.android.domain.Country;
import com.lanrerex.diamond.tree.android.domain.Game;
import com.lanrerex.diamond.tree.android.domain.GameItem;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.common.reflect.TypeToken;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

@SuppressLint({"NonConstantResourceId", "CheckResult"})
public class SignInActivity extends AppCompatActivity {

    public static InterstitialAd interstitialAd;

    // Ties the Google sign-in intent started in signInRelativeLayoutClick to its result in
    // onActivityResult, so both places must use the same value.
    private static final int SIGN_IN_REQUEST_CODE = 3365;
    // ButterKnife.bind in onCreate fills these view fields, so they stay null until then; they are
    // public so the binding class can assign them.
    @BindView(R.id.signInRelativeLayout)
    public RelativeLayout signInRelativeLayout;
    @BindView(R.id.signInLinearLayout)
    public LinearLayout signInLinearLayout;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.privacyTextView)
    public TextView privacyTextView;
    @BindView(R.id.termsTextView)
    public TextView termsTextView;
    @BindView(R.id.privacyImageView)
    public ImageView privacyImageView;
    @BindView(R.id.termsImageView)
    public ImageView termsImageView;
    @BindView(R.id.privacyRelativeLayout)
    public RelativeLayout privacyRelativeLayout;
    @BindView(R.id.termsRelativeLayout)
    public RelativeLayout termsRelativeLayout;
    @BindView(R.id.policyLinearLayout)
    public LinearLayout policyLinearLayout;
    // Built in onCreate with an ID-token request, which onActivityResult needs to turn the Google
    // account into a Firebase credential.
    private GoogleSignInClient googleSignInClient;
    // One Gson instance is shared by the main-thread callbacks and by the background thread in
    // openCommonData.
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Must follow setContentView, because the binding looks up the views in the inflated
        // layout.
        ButterKnife.bind(this);

        // 스타일 적용
        termsTextView.setPaintFlags(termsTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyTextView.setPaintFlags(privacyTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // 앱 시작 시, 파이어베이스 로깅
        FirebaseAnalytics.getInstance(getApplicationContext())
                .logEvent(FirebaseAnalytics.Event.APP_OPEN, new Bundle());

        googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build());

        // One count for each of the three start-up tasks below; the waiting thread decides what to
        // show only after all three have counted down.
        CountDownLatch countDownLatch = new CountDownLatch(3);

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // A failed token fetch still counts down, so start-up goes on without a stored
                    // token.
                    if (task.isSuccessful()) {
                        String token = task.getResult();
                        DataHouse.setFcmToken(getApplicationContext(), token);
                    }
                    countDownLatch.countDown();
                });

        // Counts down whether or not the subscription succeeded.
        FirebaseMessaging.getInstance().subscribeToTopic("diamond-tree").addOnCompleteListener(task -> {
            countDownLatch.countDown();
        });

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Starts a fetch that allows a one-second minimum interval; the fetchAndActivate listener
        // below applies the values.
        firebaseRemoteConfig.fetch(1);
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {

            // Each guard below returns before the count-down at the end of this listener, so the
            // waiting thread stays blocked and the screen stays on the message or dialog.
            if (firebaseRemoteConfig.getBoolean("construction")) {

                DiamondTreeUtils.showMessage(this, "Sorry. This app is currently under construction. Please wait.", true);
                return;
            }

            long versionCode = firebaseRemoteConfig.getLong("android_version_code");
            DataHouse.setStoreUrl(getApplicationContext(), firebaseRemoteConfig.getString("store_url"));

            // Example: an installed version code of 12 against a remote value of 13 opens the
            // update dialog, while an equal or lower remote value lets start-up continue.
            if (BuildConfig.VERSION_CODE < versionCode) {

                DiamondTreeUtils.showAppUpdateDialog(this, DataHouse.getStoreUrl(getApplicationContext()));
                return;
            }

            // 공지사항
            DataHouse.setNoticeJson(getApplicationContext(), firebaseRemoteConfig.getString("notice_json"));
            DataHouse.setNotice(getApplicationContext(), firebaseRemoteConfig.getBoolean("notice"));
            DataHouse.setPrivacyUrl(getApplicationContext(), firebaseRemoteConfig.getString("privacy_url"));
            DataHouse.setTermsUrl(getApplicationContext(), firebaseRemoteConfig.getString("terms_url"));

            String apiEndpoint = firebaseRemoteConfig.getString("api_endpoint");

            // The endpoint must be non-empty and start with "http", which also admits "https";
            // otherwise the user is asked to retry and common data is not loaded.
            if (!StringUtils.isEmpty(apiEndpoint) && apiEndpoint.startsWith("http")) {

                DataHouse.setApiEndpoint(getApplicationContext(), apiEndpoint);
            } else {

                DiamondTreeUtils.showMessage(this, "Please try again", true);
                return;
            }

            DataHouse.setDonNamuApiEndpoint(getApplicationContext(), firebaseRemoteConfig.getString("don_namu_api_endpoint"));
            DataHouse.setVpnStoreUrl(getApplicationContext(), firebaseRemoteConfig.getString("vpn_store_url"));
            DataHouse.setVpn(getApplicationContext(), firebaseRemoteConfig.getBoolean("vpn"));

            // openCommonData waits on its own background thread, so the count-down here does not
            // wait for the reference lists.
            openCommonData();
            countDownLatch.countDown();
        });

        // Waits off the main thread because await blocks; an interrupt is only logged, and the
        // thread then carries on as if all tasks had finished.
        new Thread(() -> {
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // A user from an earlier session skips the button: the progress bar shows instead and
            // the token refresh starts at once.
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

            runOnUiThread(() -> {
                signInRelativeLayout.setVisibility(firebaseUser == null ? View.VISIBLE : View.GONE);
                policyLinearLayout.setVisibility(firebaseUser == null ? View.VISIBLE : View.GONE);
                progressBar.setVisibility(firebaseUser == null ? View.GONE : View.VISIBLE);
            });

            if (firebaseUser != null) {

                // Called from this background thread; the result is handled in the completion
                // listener inside signIn.
                signIn(firebaseUser);
            }
        }).start();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.signInRelativeLayout)
    public void signInRelativeLayoutClick() {

        // A tag that is null or not "true" (ignoring case) counts as unchecked, so a tap does
        // nothing until both boxes have been ticked through their click handlers.
        boolean isChecked = Boolean.parseBoolean((String) privacyImageView.getTag()) && Boolean.parseBoolean((String) termsImageView.getTag());

        if (!isChecked) {

            return;
        }

        // Hides the button while the Google picker is open; every failure path later shows it
        // again, through restoreSignInButton or the same three lines in the catch block.
        signInRelativeLayout.setVisibility(View.GONE);
        policyLinearLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        startActivityForResult(googleSignInClient.getSignInIntent(), SIGN_IN_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SIGN_IN_REQUEST_CODE) {

            try {
                // getResult throws ApiException when the picker is cancelled or fails, and that
                // case lands in the catch block below.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                // The Google ID token exists because requestIdToken was set on the client; it
                // becomes a Firebase credential, and no access token is passed.
                AuthCredential authCredential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
                FirebaseAuth.getInstance().signInWithCredential(authCredential).addOnCompleteListener(this, task -> {

                    if (task.isSuccessful()) {

                        // After a successful sign-in the current user is the one just signed in,
                        // so this uses the same signIn path as a resumed session.
                        signIn(FirebaseAuth.getInstance().getCurrentUser());
                    } else {

                        restoreSignInButton();
                    }
                });
            } catch (ApiException e) {

                e.printStackTrace();

                signInRelativeLayout.setVisibility(View.VISIBLE);
                policyLinearLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private void signIn(final FirebaseUser firebaseUser) {

        // Passing true forces a newly issued ID token instead of a cached one.
        firebaseUser.getIdToken(true).addOnCompleteListener(task -> {

            if (task.isSuccessful()) {

                String token = task.getResult().getToken();
                // Stored before fetchUser, which reads it back from DataHouse for both the user
                // lookup and the sign-up request.
                DataHouse.setToken(getApplicationContext(), token);
                fetchUser();
            } else {

                restoreSignInButton();
            }
        });
    }

    // Shows the button and the policy row again, as a cancelled sign-in does.
    private void restoreSignInButton() {

        signInRelativeLayout.setVisibility(View.VISIBLE);
        policyLinearLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void fetchUser() {

        // "OK" means a known user. "NOT_FOUND_UID" triggers sign-up, followed by the same steps.
        // Any other code, an error status or a failed request brings the sign-in button back.
        DataHouse.getApiService(this).getUser(DataHouse.getToken(getApplicationContext())).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                // Retrofit leaves the body null on a non-2xx status, so that case is handled
                // before the switch dereferences it.
                if (response.body() == null) {

                    restoreSignInButton();
                    return;
                }

                switch (Objects.requireNonNull(response.body()).getResponseCode()) {

                    case "OK": {
                        // The user is stored before donNamuSignUp, which reads the id back from
                        // DataHouse.
                        String json = gson.toJson(response.body().getResponseData());
                        DataHouse.setUser(getApplicationContext(), json);

                        // Fire-and-forget: MainActivity opens without waiting for this request.
                        donNamuSignUp();

                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        // finish removes the sign-in screen, so Back does not return to it.
                        finish();

                        break;
                    }
                    case "NOT_FOUND_UID": {
                        // 회원가입
                        DataHouse.getApiService(getApplicationContext()).signUp(DataHouse.getToken(getApplicationContext())).enqueue(new Callback<ApiResponse>() {

                            @Override
                            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                                // Here only an "OK" sign-up counts; a null body or any other code
                                // brings the button back.
                                if (response.body() != null && response.body().getResponseCode().equals("OK")) {

                                    String json = gson.toJson(response.body().getResponseData());
                                    DataHouse.setUser(getApplicationContext(), json);

                                    donNamuSignUp();

                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                    finish();
                                } else {

                                    restoreSignInButton();
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {

                                restoreSignInButton();
                            }
                        });
                        break;
                    }
                    default: {

                        restoreSignInButton();
                        break;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {

                restoreSignInButton();
            }
        });
    }

    private void donNamuSignUp() {

        // Relies on the user that fetchUser stored just before calling this method.
        long userId = DataHouse.getUser(this).getId();
        // Example: a user id of 42 gives the code "test:42".
        String userCode = "test:" + userId;
        // Both outcomes are ignored, so a failure here never blocks entry to the app.
        DataHouse.getDonNamuApiService(this).signUp(userCode).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.termsTextView)
    public void termsTextViewClick() {

        // The URL comes from remote config and was stored in onCreate; it opens in whatever app
        // handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(DataHouse.getTermsUrl(getApplicationContext())));
        startActivity(intent);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.privacyTextView)
    public void privacyTextViewClick() {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(DataHouse.getPrivacyUrl(getApplicationContext())));
        startActivity(intent);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.termsRelativeLayout)
    public void termsLayoutClick() {

        // The tag holds "true" or "false" as text, and each tap flips it; for example, "false"
        // switches the icon to the group drawable and stores "true".
        boolean checked = Boolean.parseBoolean((String) termsImageView.getTag());

        if (checked) {

            termsImageView.setImageDrawable(getResources().getDrawable(R.drawable.rectangle));
        } else {

            termsImageView.setImageDrawable(getResources().getDrawable(R.drawable.group));
        }

        termsImageView.setTag(String.valueOf(!checked));

        // Updates the sign-in button's look only; the sign-in click handler reads the tags again
        // itself.
        check();
    }

    // Gives the sign-in button one background when both tags are "true" and another otherwise,
    // using the same rule as signInRelativeLayoutClick.
    private void check() {

        boolean checked = Boolean.parseBoolean((String) privacyImageView.getTag()) && Boolean.parseBoolean((String) termsImageView.getTag());

        Drawable background;

        if (checked) {

            background = getResources().getDrawable(R.drawable.sign_in_rectangle);
        } else {

            background = getResources().getDrawable(R.drawable.sold_out_rectangle);
        }

        signInLinearLayout.setBackground(background);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.privacyRelativeLayout)
    public void privacyLayoutClick() {

        // Same toggle as termsLayoutClick, but for the privacy box.
        boolean checked = Boolean.parseBoolean((String) privacyImageView.getTag());

        if (checked) {

            privacyImageView.setImageDrawable(getResources().getDrawable(R.drawable.rectangle));
        } else {

            privacyImageView.setImageDrawable(getResources().getDrawable(R.drawable.group));
        }

        privacyImageView.setTag(String.valueOf(!checked));

        check();
    }

    // Fetches four reference lists and stores each as JSON. A background thread then waits for all
    // four and builds the derived lookup maps, or says "Please try again" if any of them failed.
    private void openCommonData() {

        // One count per request; each callback counts down exactly once, either on success or
        // through onFailure.
        CountDownLatch countDownLatch = new CountDownLatch(4);
        // Network callbacks set this flag and the waiting thread reads it, hence the atomic type.
        AtomicBoolean failed = new AtomicBoolean(false);

        DataHouse.getApiService(this).getAdvertisementInfos().enqueue(new Callback<ApiResponse>() {

            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                if (response.body() == null) {
                    // A missing body goes through onFailure, which sets the flag and counts down;
                    // the return then stops a second count-down.
                    onFailure(call, new HttpException(response));
                    return;
                }

                String json = gson.toJson(Objects.requireNonNull(response.body()).getResponseData());
                // The advertisement list is only stored; the derivation thread below does not use
                // it.
                DataHouse.setAdvertisementInfosJson(getApplicationContext(), json);
                countDownLatch.countDown();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                failed.set(true);
                countDownLatch.countDown();
            }
        });

        DataHouse.getApiService(this).getGames().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                String json = gson.toJson(Objects.requireNonNull(response.body()).getResponseData());
                DataHouse.setGamesJson(getApplicationContext(), json);
                countDownLatch.countDown();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                failed.set(true);
                countDownLatch.countDown();
            }
        });

        DataHouse.getApiService(this).getCountries().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                String json = gson.toJson(Objects.requireNonNull(response.body()).getResponseData());
                DataHouse.setCountriesJson(getApplicationContext(), json);
                countDownLatch.countDown();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                failed.set(true);
                countDownLatch.countDown();
            }
        });

        DataHouse.getApiService(this).getGameItems().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                String json = gson.toJson(Objects.requireNonNull(response.body()).getResponseData());
                // Saved through setGameItems and read back below through getGameItems.
                DataHouse.setGameItems(getApplicationContext(), json);
                countDownLatch.countDown();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                failed.set(true);
                countDownLatch.countDown();
            }
        });

        new Thread(() -> {

            try {
                // Blocks this thread until all four callbacks have run; an interrupt is only
                // logged, and the thread goes on.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Any single failure stops the derivation, but the JSON already stored by the
            // successful calls stays in place.
            if (failed.get()) {
                runOnUiThread(() -> DiamondTreeUtils.showMessage(this, "Please try again", true));
                return;
            }

            // The lists are rebuilt from the JSON just stored in DataHouse, not from the response
            // objects.
            List<GameItem> gameItems = gson.fromJson(DataHouse.getGameItems(getApplicationContext()), new TypeToken<List<GameItem>>() {
            }.getType());

            List<Game> games = gson.fromJson(DataHouse.getGamesJson(getApplicationContext()), new TypeToken<List<Game>>() {
            }.getType());

            List<Country> countries = gson.fromJson(DataHouse.getCountriesJson(getApplicationContext()), new TypeToken<List<Country>>() {
            }.getType());

            // Collectors.toMap throws IllegalStateException on a repeated key, so each id here,
            // and each country name below, must be unique.
            Map<Long, Game> gameMap = games.stream().collect(Collectors.toMap(Game::getId, Function.identity()));
            Map<Long, GameItem> gameItemMap = gameItems.stream().collect(Collectors.toMap(GameItem::getId, Function.identity()));
            // Stored before the loops below, which change only Game objects, not GameItems.
            DataHouse.setGameItemIdMap(getApplicationContext(), gson.toJson(gameItemMap));
            Map<Long, Country> countryMap = countries.stream().collect(Collectors.toMap(Country::getId, Function.identity()));

            // Collects, for each game, the countries that have at least one of its items; the
            // HashSet drops repeats, so items of game 5 in countries 82, 82 and 1 give {82, 1}.
            for (GameItem gameItem : gameItems) {

                // The values in gameMap are the same objects as in games, so changes made here
                // show up in the next loop and when gameMap is saved.
                Game game = gameMap.get(gameItem.getGameId());

                if (game.getCountryIds() == null) {

                    game.setCountryIds(new HashSet<>());
                }

                game.getCountryIds().add(gameItem.getCountryId());
            }

            for (Game game : games) {

                // Turns each country id into its Country object through countryMap.
                for (long countryId : game.getCountryIds()) {

                    if (game.getCountries() == null) {

                        game.setCountries(new ArrayList<>());
                    }

                    game.getCountries().add(countryMap.get(countryId));
                }

                // Replaces the list with a copy sorted by country name; for example, Korea, Japan,
                // Brazil becomes Brazil, Japan, Korea.
                game.setCountries(game.getCountries().stream().sorted(Comparator.comparing(Country::getName)).collect(Collectors.toList()));
            }

            // Saved after both loops, so the stored games carry their country ids and sorted
            // countries.
            DataHouse.setGameIdMap(getApplicationContext(), gson.toJson(gameMap));

            // The lookups by country name and by id are built from the country list, which the
            // loops do not change.
            DataHouse.setCountryNameMap(getApplicationContext(), gson.toJson(countries.stream().collect(Collectors.toMap(Country::getName, Function.identity()))));
            DataHouse.setCountryIdMap(getApplicationContext(), gson.toJson(countries.stream().collect(Collectors.toMap(Country::getId, Function.identity()))));
        }).start();
    }
}
