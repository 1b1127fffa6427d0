/*
 * Shows one advertisement, refreshes its details from the ad server, and pays out points once the
 * ad is completed. It starts from the stored advertisement and the per-type info list, then hands
 * type-specific behaviour to the strategy of that advertisement type. The strategy receives the
 * activity, start clicks, activity results and resumes. Completion is a two-step chain:
 * donNamuCompleteAdvertisement reports to the ad server, and only an "OK" from it leads to
 * diamondTreeCompleteAdvertisement, which credits the points with the app's own API.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.DiamondTreeUtils;
import com.lanrerex.diamond.tree.android.R;
import com.lanrerex.diamond.tree.android.activity.strategy.AdvertisementStrategy;
import com.lanrerex.diamond.tree.android.domain.Advertisement;
import com.lanrerex.diamond.tree.android.domain.AdvertisementCompleteRequest;
import com.lanrerex.diamond.tree.android.domain.AdvertisementInfo;
import com.lanrerex.diamond.tree.android.domain.ApiResponse;
import com.lanrerex.diamond.tree.android.enumeration.AdvertisementType;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import needle.Needle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvertisementActivity extends AppCompatActivity {
    private static final Gson GSON = new Gson();
    @BindView(R.id.contentsTextView)
    public TextView contentsTextView;
    @BindView(R.id.progressLayout)
    public RelativeLayout progressLayout;
    @BindView(R.id.titleTextView)
    public TextView titleTextView;
    @BindView(R.id.videoForHelpLinearLayout)
    public LinearLayout videoForHelpLinearLayout;
    @BindView(R.id.videoForHelpButton)
    public Button videoForHelpButton;
    @BindView(R.id.hiddenWebView)
    public WebView hiddenWebView;
    /**
     * Replaced with the server copy when the details call succeeds, so later clicks and completion
     * use the refreshed id, type and point value.
     */
    private Advertisement advertisement;
    private AdvertisementStrategy advertisementStrategy;
    /**
     * Keyed by advertisement type. The video button and title building both look up the current
     * ad's type here and assume an entry exists.
     */
    private Map<AdvertisementType, AdvertisementInfo> advertisementInfoMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        ButterKnife.bind(this);

        advertisement = DataHouse.getAdvertisement(this);
        titleTextView.setText(advertisement.getTitle());
        contentsTextView.setText(advertisement.getContent());

        String advertisementInfosJson = DataHouse.getAdvertisementInfosJson(getApplicationContext());
        List<AdvertisementInfo> advertisementInfos = GSON.fromJson(advertisementInfosJson, new TypeToken<List<AdvertisementInfo>>() {
        }.getType());
        // Collectors.toMap throws IllegalStateException if two entries share a type, so the stored
        // list must hold at most one info per type.
        advertisementInfoMap = advertisementInfos.stream().collect(Collectors.toMap(AdvertisementInfo::getAdvertisementType, Function.identity()));
        // The help row is shown only when the info for this ad's type has video turned on.
        videoForHelpLinearLayout.setVisibility(advertisementInfoMap.get(advertisement.getType()).isVideoActive() ? View.VISIBLE : View.GONE);

        // The strategy needs the context, advertisement and activity before
        // initAdvertisementActivity, so these setters must run first.
        advertisementStrategy = advertisement.getType().getStrategy();
        advertisementStrategy.setContext(getApplicationContext());
        advertisementStrategy.setAdvertisement(advertisement);
        advertisementStrategy.setAdvertisementActivity(this);
        advertisementStrategy.initAdvertisementActivity();

        long userId = DataHouse.getUser(this).getId();
        // The progress overlay stays visible until this call answers. Both callbacks hide it.
        DataHouse.getDonNamuApiService(getApplicationContext()).getAdvertisement("test:" + userId, advertisement.getId()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                progressLayout.setVisibility(View.GONE);

                // A missing body or response code counts as failure. A non-OK code skips the
                // update below and keeps the stored advertisement.
                if (response == null || response.body() == null || response.body().getResponseCode() == null) {
                    DiamondTreeUtils.showMessage(AdvertisementActivity.this, "Please try again", true);

                    return;
                }

                if (response.body().getResponseCode().equals("OK")) {
                    // The response data is untyped, so it goes back to JSON and then into
                    // Advertisement to get a typed object.
                    String advertisementJson = GSON.toJson(response.body().getResponseData());
                    advertisement = GSON.fromJson(advertisementJson, Advertisement.class);
                    AdvertisementInfo advertisementInfo = advertisementInfoMap.get(advertisement.getType());
                    // Title is the type's info title plus the id. For info title "Survey" and id
                    // 1234 this gives "Survey 1234". String.valueOf stops MessageFormat from
                    // grouping digits into "1,234".
                    advertisement.setTitle(MessageFormat.format("{0} {1}", advertisementInfo.getTitle(), String.valueOf(advertisement.getId())));
                    if (advertisement.isUnlimited()) {
                        // An unlimited ad gets the prefix, e.g. "[UNLIMITED]Survey 1234".
                        advertisement.setTitle("[UNLIMITED]" + advertisement.getTitle());
                    }
                    advertisement.setContent(advertisementInfo.getContents());
                    // Saved so the next DataHouse.getAdvertisement call returns the refreshed
                    // copy, and the strategy is switched to it as well.
                    DataHouse.setAdvertisement(getApplicationContext(), GSON.toJson(advertisement));
                    advertisementStrategy.setAdvertisement(advertisement);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                DiamondTreeUtils.showMessage(AdvertisementActivity.this, "Please try again", true);
            }
        });
    }

    @OnClick(R.id.videoForHelpButton)
    public void videoForHelpButtonClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the type's help video URL with whatever app handles ACTION_VIEW for it.
        intent.setData(Uri.parse(advertisementInfoMap.get(advertisement.getType()).getVideoUrl()));
        startActivity(intent);
    }

    @OnClick(R.id.startButton)
    public void startButtonClick() {
        advertisementStrategy.startButtonClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the strategy can handle results of activities it started.
        advertisementStrategy.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports completion to the ad server and shows the progress overlay until that call answers
     * or fails.
     */
    public void donNamuCompleteAdvertisement() {
        progressLayout.setVisibility(View.VISIBLE);

        // Stops early when no user is stored. The overlay shown above is left visible on this
        // path.
        if (DataHouse.getUser(getApplicationContext()) == null) {
            DiamondTreeUtils.showMessage(this, "Please try again", true);

            return;
        }

        long userId = DataHouse.getUser(this).getId();
        // Starts empty; only the three types in the switch below add the stored external id to the
        // request.
        AdvertisementCompleteRequest advertisementCompleteRequest = AdvertisementCompleteRequest.builder().build();

        switch (advertisement.getType()) {
            case NAVER_SIGN_UP:
            case NAVER_PLACE_SAVE:
            case NAVER_PLACE_NOTIFICATION:
                advertisementCompleteRequest.setNaverId(DataHouse.getNaverId(this));
                break;
            default:
                break;
        }

        // Needle only builds and queues the call on a background thread. Retrofit then runs the
        // callback on Android's main thread, so the view updates below are allowed.
        Needle.onBackgroundThread().execute(() -> DataHouse.getDonNamuApiService(this).completeAdvertisement("test:" + userId, advertisement.getId(), DiamondTreeUtils.getAdId(this), advertisementCompleteRequest).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                progressLayout.setVisibility(View.GONE);

                if (response.body() == null || response.body().getResponseCode() == null) {
                    DiamondTreeUtils.showMessage(AdvertisementActivity.this, "Please try again", true);

                    return;
                }

                // Points are credited only after the ad server confirms. Any other code is logged
                // and its error message is shown.
                if (response.body().getResponseCode().equals("OK")) {
                    diamondTreeCompleteAdvertisement();
                } else {
                    DiamondTreeUtils.addErrorCodeLog(getApplicationContext(), response.body().getResponseCode());
                    DiamondTreeUtils.showMessage(AdvertisementActivity.this, response.body().getErrorMessage(), true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                DiamondTreeUtils.showMessage(AdvertisementActivity.this, "Please try again", true);
            }
        }));
    }

    /**
     * Credits the ad's points through the app's API using the stored token and the unlimited flag.
     */
    private void diamondTreeCompleteAdvertisement() {
        DataHouse.getApiService(this).completeAdvertisement(DataHouse.getToken(this), advertisement.getId(), advertisement.getPoint(), advertisement.isUnlimited()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // A missing body and a non-OK code are both treated as failure here.
                if (response.body() == null || !"OK".equals(response.body().getResponseCode())) {
                    DiamondTreeUtils.showMessage(AdvertisementActivity.this, "Please try again", true);

                    return;
                }

                // Refreshes the stored user so other screens show the new balance.
                DataHouse.refreshUser(getApplicationContext());

                DiamondTreeUtils.showMessage(AdvertisementActivity.this, MessageFormat.format("You have got {0} points!", advertisement.getPoint()), true);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DiamondTreeUtils.showMessage(AdvertisementActivity.this, "Please try again", true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the strategy a chance to react each time the screen returns to the front.
        advertisementStrategy.onResume();
    }
}
