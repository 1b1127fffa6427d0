/*
 * Retrofit declaration of the main server's endpoints. Paths are relative, so
 * DataHouse.getApiService resolves them against the stored "apiEndpoint" base URL. Every method
 * returns an unexecuted Call<ApiResponse> that the caller must enqueue or execute, and the Gson
 * converter fills ApiResponse from the reply. User-specific calls pass the stored token in a
 * "token" header. The catalogue lookups, post calls and error logging send no header.
 */
package com.lanrerex.diamond.tree.android;

import com.lanrerex.diamond.tree.android.domain.ApiResponse;
import com.lanrerex.diamond.tree.android.domain.ErrorCodeLogRequest;
import com.lanrerex.diamond.tree.android.domain.user.SetUserRequest;
import com.lanrerex.diamond.tree.android.enumeration.AdNetwork;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    @GET("games")
    Call<ApiResponse> getGames();

    @GET("game-items")
    Call<ApiResponse> getGameItems();

    @GET("score-boards")
    Call<ApiResponse> getScoreBoards();

    @GET("countries")
    Call<ApiResponse> getCountries();

    @GET("user/game/{game_id}")
    Call<ApiResponse> getGameAccount(@Header("token") String token, @Path("game_id") long gameId);

    /**
     * Both values go out as query parameters in their toString form, so the flag arrives as the
     * text true or false.
     */
    @GET("user/point-history/v2")
    Call<ApiResponse> getPointHistories(@Header("token") String token, @Query("date") String date, @Query("only_buy") boolean onlyBuy);

    @GET("user/google-reviewer")
    Call<ApiResponse> getGoogleReviewer(@Header("token") String token, @Query("time_zone") String timeZone);

    /**
     * The BigDecimal point value is sent as its toString text, which keeps the scale: a point of
     * 1.50 is sent as "1.50", not "1.5".
     */
    @POST("advertisements/{advertisement_id}")
    Call<ApiResponse> completeAdvertisement(@Header("token") String token, @Path("advertisement_id") long advertisementId, @Query("point") BigDecimal point, @Query("unlimited") boolean unlimited);

    @PUT("user/game-item/{game_item_id}")
    Call<ApiResponse> buy(@Header("token") String token, @Path("game_item_id") long gameItemId, @Query("player_id") String playerId, @Query(value = "tag") String tag);

    @PUT("user/confirm-code")
    Call<ApiResponse> confirmCode(@Header("token") String token, @Query("code") String code);

    @PUT("user/send-code")
    Call<ApiResponse> sendCode(@Header("token") String token);

    @PUT("user")
    Call<ApiResponse> setUser(@Header("token") String token, @Body SetUserRequest setUserRequest);

    @GET("user/country-code")
    Call<ApiResponse> getCountryCode(@Header("token") String token);

    @GET("posts/random")
    Call<ApiResponse> getRandomPost();

    /**
     * This call carries no token header, unlike the user-scoped calls.
     */
    @DELETE("posts/{post_id}")
    Call<ApiResponse> deletePost(@Path("post_id") long postId);

    /**
     * The enum fills the path through its toString, which is the constant name unless AdNetwork
     * overrides it. The GET reads the daily-check state and the PUT at the same path records it.
     */
    @GET("user/daily-check/{ad_network}")
    Call<ApiResponse> isDailyCheck(@Header("token") String token, @Path("ad_network") AdNetwork adNetwork);

    @PUT("user/daily-check/{ad_network}")
    Call<ApiResponse> dailyCheck(@Header("token") String token, @Path("ad_network") AdNetwork adNetwork);

    @GET("user")
    Call<ApiResponse> getUser(@Header("token") String token);

    @GET("advertisement-infos")
    Call<ApiResponse> getAdvertisementInfos();

    /**
     * This uses the same "user" path as getUser and setUser; only the HTTP verb separates sign-up
     * (POST), read (GET) and update (PUT).
     */
    @POST("user")
    Call<ApiResponse> signUp(@Header("token") String token);

    @PUT("user/invitation-code")
    Call<ApiResponse> useInvitationCode(@Header("token") String token, @Query("invitation_code") String invitationCode);

    /**
     * The request object is serialised to JSON by the Gson converter, and no token header is sent.
     */
    @POST("error-code-log")
    Call<ApiResponse> addErrorCodeLog(@Body ErrorCodeLogRequest errorCodeLogRequest);

}
