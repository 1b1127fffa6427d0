/*
 * Retrofit declaration for the second server, whose base URL is the stored "donNamuApiEndpoint"
 * that DataHouse.getDonNamuApiService reads. It covers user sign-up and update plus advertisement
 * listing, lookup and completion, each with the "token" header.
 */
package com.lanrerex.diamond.tree.android;

import com.lanrerex.diamond.tree.android.domain.AdvertisementCompleteRequest;
import com.lanrerex.diamond.tree.android.domain.ApiResponse;
import com.lanrerex.diamond.tree.android.domain.user.SetUserRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DonNamuApiService {

    @POST("users")
    Call<ApiResponse> signUp(@Header("token") String token);

    @PUT("users")
    Call<ApiResponse> setUser(@Header("token") String token, @Body SetUserRequest setUserRequest);

    /**
     * The page and size values are always sent, while a null naver_id is left out of the URL by
     * Retrofit.
     */
    @GET("advertisements")
    Call<ApiResponse> getAdvertisements(@Header("token") String token, @Query("advertisement_type") String advertisementType, @Query("page") int page, @Query("size") int size, @Query("naver_id") String naverId);

    @GET("advertisements/{advertisement_id}")
    Call<ApiResponse> getAdvertisement(@Header("token") String token, @Path("advertisement_id") long advertisementId);

    @POST("advertisements/{advertisement_id}")
    Call<ApiResponse> completeAdvertisement(@Header("token") String token, @Path("advertisement_id") long advertisementId, @Query("ad_id") String adId, @Body AdvertisementCompleteRequest advertisementCompleteRequest);

}
