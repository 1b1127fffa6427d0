/*
 * Retrofit declaration of the Gad endpoints. The paths are relative and resolve against the base
 * URL that GadApi.service() takes from the system property. The GET calls name the app with app_id
 * and, for the lists, the user with account. submitMission sends the multipart list that
 * GadMissionViewModel builds.
 */
package com.ralnezo.sdk.api;

import com.ralnezo.sdk.model.AdvertisementResponse;
import com.ralnezo.sdk.model.GadResponse;
import com.ralnezo.sdk.model.MissionListResponse;
import com.ralnezo.sdk.model.RewardListResponse;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The Gad API, relative to the base URL in the system property "gad.api.endpoint".
 */
public interface GadApiService {
    @GET("missions")
    Call<MissionListResponse> getMissions(@Query("app_id") String appId, @Query("account") String account);

    @GET("rewards")
    Call<RewardListResponse> getRewards(@Query("app_id") String appId, @Query("account") String account);

    @GET("advertisements/{key}")
    Call<AdvertisementResponse> getAdvertisement(@Path("key") String key, @Query("app_id") String appId);

    /**
     * Parts: text parts "key", "account", "text" and one file part "upload" per image.
     */
    @Multipart
    @POST("missions")
    Call<GadResponse> submitMission(@Part List<MultipartBody.Part> parts);
}
