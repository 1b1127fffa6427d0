/*
 * Backs the ad mission screen. It reads the advertisement key from saved state, loads that
 * advertisement once and unwraps it from its response, and builds the multipart body for a
 * submission. Loading uses successOnly, so every failure is null. Submitting does not, so the
 * screen can show the server's code and message.
 */
package com.ralnezo.sdk.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.ralnezo.sdk.Gad;
import com.ralnezo.sdk.api.GadApi;
import com.ralnezo.sdk.model.Advertisement;
import com.ralnezo.sdk.model.AdvertisementResponse;
import com.ralnezo.sdk.model.GadResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * State of AdMissionFragment. The advertisement key is the fragment argument {@link #ARG_KEY}.
 */
public class GadMissionViewModel extends ViewModel {
    public static final String ARG_KEY = "key";
    /**
     * The key comes from the SavedStateHandle, which carries the fragment's arguments; it is null
     * when ARG_KEY was not passed.
     */
    private final String key;
    private LiveData<Advertisement> advertisement;

    public GadMissionViewModel(SavedStateHandle handle) {
        key = handle.get(ARG_KEY);
    }

    /**
     * Loaded once, on the first call; null value when the advertisement cannot be loaded.
     */
    public LiveData<Advertisement> getAdvertisement() {
        if (advertisement == null) {
            // The map runs on the main thread while the result is observed; a null response,
            // meaning any failure, becomes a null advertisement.
            advertisement = Transformations.map(
                    GadApi.request(api -> api.getAdvertisement(key, Gad.getAppId()), AdvertisementResponse.class, true),
                    response -> response == null ? null : response.getAdvertisement());
        }
        return advertisement;
    }

    public String getAccount() {
        return Gad.getUserId();
    }

    /**
     * Posts key, account and text with one "upload" part per image (null parts skipped). The
     * value is the server's answer, whatever its code, or null when the request failed.
     */
    public LiveData<GadResponse> submitMission(String key, String account, CharSequence text, MultipartBody.Part[] parts) {
        List<MultipartBody.Part> all = new ArrayList<>();
        // Null values are sent as empty strings, so the key, account and text parts are always
        // present and always come first.
        all.add(MultipartBody.Part.createFormData("key", key == null ? "" : key));
        all.add(MultipartBody.Part.createFormData("account", account == null ? "" : account));
        all.add(MultipartBody.Part.createFormData("text", text == null ? "" : text.toString()));
        if (parts != null) {
            for (MultipartBody.Part part : parts) {
                // Null parts are skipped: three slots with only the first one filled give four
                // parts in all.
                if (part != null) {
                    all.add(part);
                }
            }
        }
        // successOnly is false, so a rejected submission still delivers its code and message
        // instead of null.
        return GadApi.request(api -> api.submitMission(all), GadResponse.class, false);
    }
}
