/*
 * Lists advertisements one page of 50 at a time, lets the user move between pages and opens an
 * advertisement screen for a tapped item. notifyDataSetChanged reads the stored advertisement
 * infos, requests the current page, drops items whose type has no info, builds each item's title
 * and content, and refills the list the adapter shows. Tapping an item stores it as JSON and, once
 * a country-code call returns, starts AdvertisementActivity for a result; when that result comes
 * back the adapter is rebuilt and the page reloaded. Each reload also fetches remote config and
 * offers an update when the configured version code is higher than the build's. page and
 * totalPages are the paging state read by the previous and next handlers.
 */
package com.lanrerex.diamond.tree.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.lanrerex.diamond.tree.android.BuildConfig;
import com.lanrerex.diamond.tree.android.DataHouse;
import com.lanrerex.diamond.tree.android.DiamondTreeUtils;
import com.lanrerex.diamond.tree.android.R;
import com.lanrerex.diamond.tree.android.adapter.AdvertisementListViewAdapter;
import com.lanrerex.diamond.tree.android.domain.Advertisement;
import com.lanrerex.diamond.tree.android.domain.AdvertisementInfo;
import com.lanrerex.diamond.tree.android.domain.ApiResponse;
import com.lanrerex.diamond.tree.android.enumeration.AdvertisementType;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointStationActivity extends AppCompatActivity {

    private Activity activity;
    private Gson gson = new Gson();

    @BindView(R.id.advertisementListView) public ListView advertisementListView;
    @BindView(R.id.prevLayout) public RelativeLayout prevLayout;
    @BindView(R.id.nextLayout) public RelativeLayout nextLayout;
    @BindView(R.id.pageTextView) public TextView pageTextView;
    @BindView(R.id.progressLayout) public RelativeLayout progressLayout;

    /**
     * Matched in onActivityResult to tell the advertisement screen's result from others.
     */
    public static final int ADVERTISEMENT_ACTIVITY_REQUEST_CODE = 5034;
    /**
     * Page size sent with every advertisement request.
     */
    private static final int SIZE = 50;

    private AdvertisementListViewAdapter advertisementListViewAdapter;
    /**
     * The same list instance is handed to the adapter, so the response handler refills it in place
     * instead of replacing it.
     */
    private List<Advertisement> advertisements = new ArrayList<>();

    /**
     * page is zero-based; the label shows page + 1.
     */
    private int page = 0;
    /**
     * totalPages comes from the last successful response and stays 0 before the first one, so the
     * next button does nothing until then.
     */
    private int totalPages = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_station);
        ButterKnife.bind(this);

        activity = this;
        page = 0;

        advertisementListViewAdapter = new AdvertisementListViewAdapter(this, R.layout.item_advertisement, advertisements);

        advertisementListView.setAdapter(advertisementListViewAdapter);

        notifyDataSetChanged();
    }

    @OnItemClick(R.id.advertisementListView)
    public void advertisementListViewItemClick(int position) {
        Bundle data = new Bundle();
        // The analytics event carries only the device's default time zone id.
        data.putString("timeZone", TimeZone.getDefault().getID());

        FirebaseAnalytics.getInstance(this).logEvent("advertisementListViewItemClick", data);

        // The item is taken from the adapter's list at the tapped position.
        Advertisement advertisement = advertisementListViewAdapter.getAdvertisements().get(position);

        // The item is stored before the network call, so it is already saved when the screen
        // starts.
        DataHouse.setAdvertisement(this, gson.toJson(advertisement));

        // The advertisement screen opens only when this call returns, whatever the body; on
        // failure nothing opens and the user is asked to try again.
        DataHouse.getApiService(getApplicationContext()).getCountryCode(DataHouse.getToken(getApplicationContext())).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                startAdvertisementActivity();
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DiamondTreeUtils.showMessage(activity, "Please try again", false);
            }
        });
    }

    private void startAdvertisementActivity() {
        startActivityForResult(new Intent(this, AdvertisementActivity.class), ADVERTISEMENT_ACTIVITY_REQUEST_CODE);
    }

    @OnClick(R.id.backRelativeLayout)
    public void backLayoutClick() {
        finish();
    }

    @OnClick(R.id.prevLayout)
    public void prevLayoutClick() {
        // Already on the first page.
        if (page == 0) {
            return;
        }

        page--;

        notifyDataSetChanged();

        // This runs right after the request is queued, before the new page arrives.
        advertisementListView.setSelection(0);
    }

    @OnClick(R.id.nextLayout)
    public void nextLayoutClick() {
        // The last page is totalPages - 1; with no pages there is no next one.
        if (page >= (totalPages - 1)) {
            return;
        }

        page++;

        notifyDataSetChanged();

        advertisementListView.setSelection(0);
    }

    private void notifyDataSetChanged() {
        // If nothing is stored, Gson returns null for the null string and the reload stops before
        // any request.
        String advertisementInfosJson = DataHouse.getAdvertisementInfosJson(getApplicationContext());

        List<AdvertisementInfo> advertisementInfos = gson.fromJson(advertisementInfosJson, new TypeToken<List<AdvertisementInfo>>(){}.getType());

        if (advertisementInfos == null) {
            DiamondTreeUtils.showMessage(this, "Please try again", true);
            return;
        }

        // Collectors.toMap throws IllegalStateException if two infos share an advertisement type.
        Map<AdvertisementType, AdvertisementInfo> advertisementInfoMap = advertisementInfos.stream().collect(Collectors.toMap(AdvertisementInfo::getAdvertisementType, Function.identity()));

        // The progress layout stays visible until one of the two callbacks hides it.
        progressLayout.setVisibility(View.VISIBLE);

        long userId = DataHouse.getUser(this).getId();
        String naverId = DataHouse.getNaverId(this);

        // The request carries the user id with its "test:" prefix, the "DIAMOND_TREE" value, the
        // current page, SIZE and the stored id.
        DataHouse.getDonNamuApiService(this).getAdvertisements("test:" + userId, "DIAMOND_TREE", page, SIZE, naverId).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                progressLayout.setVisibility(View.GONE);

                // A missing body or a missing response code ends the handler with a retry message.
                if (response == null || response.body() == null || response.body().getResponseCode() == null) {
                    DiamondTreeUtils.showMessage(activity, "Please try again", true);
                    return;
                }

                // Any code other than "OK" is logged and the server's own error message is shown.
                if (!response.body().getResponseCode().equals("OK")) {
                    DiamondTreeUtils.addErrorCodeLog(getApplicationContext(), response.body().getResponseCode());

                    DiamondTreeUtils.showMessage(activity, response.body().getErrorMessage(), true);
                    return;
                }

                String json = gson.toJson(response.body().getResponseData());
                // Parsed as an untyped Map, so nested objects come back as maps, arrays as lists
                // and numbers as Double.
                Map<String, Object> map = gson.fromJson(json, Map.class);

                if (map == null) {
                    DiamondTreeUtils.showMessage(activity, "Please try again", true);
                    return;
                }

                // Gson reads untyped JSON numbers as Double, so the value is truncated, e.g. 3.0
                // becomes 3.
                totalPages = ((Double) map.get("totalPages")).intValue();

                // The list is cleared and refilled in place so the adapter keeps working on the
                // same instance.
                advertisements.clear();
                advertisements.addAll(gson.fromJson(gson.toJson(map.get("content")), new TypeToken<List<Advertisement>>(){}.getType()));

                // An advertisement whose type has no info can be neither titled nor opened.
                advertisements.removeIf(advertisement -> !advertisementInfoMap.containsKey(advertisement.getType()));

                for (Advertisement advertisement : advertisements) {
                    AdvertisementInfo advertisementInfo = advertisementInfoMap.get(advertisement.getType());

                    // The title is the info's title, a space and the item id, so title "Quiz" with
                    // id 12 gives "Quiz 12"; String.valueOf keeps MessageFormat from grouping
                    // digits, which would turn 1234 into "1,234".
                    advertisement.setTitle(MessageFormat.format("{0} {1}", advertisementInfo.getTitle(), String.valueOf(advertisement.getId())));

                    if (advertisement.isUnlimited()) {
                        // The prefix is joined with no space, giving for example "[UNLIMITED]Quiz
                        // 12".
                        advertisement.setTitle("[UNLIMITED]" + advertisement.getTitle());
                    }

                    advertisement.setContent(advertisementInfo.getContents());
                }

                runOnUiThread(() -> {
                    // For page 0 of 3 this shows "1/3".
                    pageTextView.setText((page + 1) + "/" + totalPages);
                    advertisementListViewAdapter.notifyDataSetChanged();

                    // With zero pages the label is replaced by "-/-" and the user is told all
                    // missions are done.
                    if (totalPages == 0) {
                        pageTextView.setText("-/-");
                        DiamondTreeUtils.showMessage(activity, "Today's mission is all completed.", false);
                    }
                });
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                DiamondTreeUtils.showMessage(activity, "Please try again", true);
            }
        });

        // Remote config is fetched on every reload, separately from the advertisement request.
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        mFirebaseRemoteConfig.fetch(0);
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
            // The store URL is saved whatever the version, and the update dialog appears only when
            // the configured code exceeds BuildConfig.VERSION_CODE.
            long versionCode = mFirebaseRemoteConfig.getLong("android_version_code");
            String storeUrl = mFirebaseRemoteConfig.getString("store_url");

            DataHouse.setStoreUrl(getApplicationContext(), storeUrl);

            if (BuildConfig.VERSION_CODE < versionCode) {
                DiamondTreeUtils.showAppUpdateDialog(activity, storeUrl);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only this request code triggers a reload; the result code and intent are not checked.
        if (requestCode == ADVERTISEMENT_ACTIVITY_REQUEST_CODE) {
            // A fresh adapter is built on the same advertisements list before the page is
            // reloaded.
            advertisementListViewAdapter = new AdvertisementListViewAdapter(this, R.layout.item_advertisement, advertisements);

            advertisementListView.setAdapter(advertisementListViewAdapter);

            notifyDataSetChanged();
        }
    }
}
