/*
 * Keeps app settings and cached server data in one private SharedPreferences file named by the
 * app_name string. It also builds Retrofit clients whose base URLs come from that same file, so
 * the endpoints must be stored before any client is requested. Values are plain strings (often
 * JSON), booleans or longs behind typed getters and setters. Absent keys read back as null, false
 * or -1. refreshUser fills the cached "user" entry asynchronously from the server, and getUser
 * parses it back.
 */
package com.lanrerex.diamond.tree.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrerex.diamond.tree.android.domain.Advertisement;
import com.lanrerex.diamond.tree.android.domain.ApiResponse;
import com.lanrerex.diamond.tree.android.domain.user.User;
import com.google.gson.Gson;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataHouse {

    private static final Gson GSON = new Gson();

    /**
     * A new Retrofit instance is built on every call. Retrofit's baseUrl throws if the stored
     * "donNamuApiEndpoint" is null or malformed. Its build step throws if the URL has a path that
     * does not end in "/".
     */
    public static DonNamuApiService getDonNamuApiService(Context context) {
        return new Retrofit.Builder().baseUrl(getDonNamuApiEndpoint(context)).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build().create(DonNamuApiService.class);
    }

    /**
     * The base URL is the stored "apiEndpoint", so setApiEndpoint must have run first. Otherwise
     * the builder fails exactly as described for getDonNamuApiService.
     */
    public static ApiService getApiService(Context context) {
        return new Retrofit.Builder().baseUrl(getApiEndpoint(context)).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build().create(ApiService.class);
    }

    private static void putString(Context context, String key, String value) {
        // Every helper opens the file named by R.string.app_name. Changing that resource would
        // point reads at a new, empty file and leave the stored values behind.
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread before returning. A read right after a
        // setter therefore sees the new value.
        editor.commit();
    }

    private static String getString(Context context, String key) {
        // The default of null is what every string getter returns for a key never written.
        return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).getString(key, null);
    }

    private static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static String getStoreUrl(Context context) {
        return getString(context, "storeUrl");
    }

    public static void setStoreUrl(Context context, String storeUrl) {
        putString(context, "storeUrl", storeUrl);
    }

    public static void setApiEndpoint(Context context, String apiEndpoint) {
        putString(context, "apiEndpoint", apiEndpoint);
    }

    public static void setToken(Context context, String token) {
        putString(context, "token", token);
    }

    public static String getToken(Context context) {
        return getString(context, "token");
    }

    /**
     * The only reader of this value is getApiService, which is why it can stay private.
     */
    private static String getApiEndpoint(Context context) {
        return getString(context, "apiEndpoint");
    }

    public static String getDonNamuApiEndpoint(Context context) {
        return getString(context, "donNamuApiEndpoint");
    }

    public static void setFcmToken(Context context, String fcmToken) {
        putString(context, "fcmToken", fcmToken);
    }

    public static String getFcmToken(Context context) {
        return getString(context, "fcmToken");
    }

    public static User getUser(Context context) {
        // Gson returns null for null input, so this yields null until setUser or refreshUser has
        // stored JSON. JSON that does not fit User fails inside Gson.
        return GSON.fromJson(getString(context, "user"), User.class);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private static boolean getBoolean(Context context, String key) {
        // An unset flag reads as false, so getVpn and getNotice cannot tell "never set" from "set
        // to false".
        return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * The request runs in the background and returns at once. getUser keeps returning the old
     * cached value until onResponse stores the new one. A network failure leaves the cache
     * unchanged.
     */
    public static void refreshUser(final Context context) {
        getApiService(context).getUser(getToken(context)).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Error responses carry no body; keep the stored user then
                if (response.body() == null) {
                    return;
                }
                // The response data is whatever Gson built from the reply; it is turned back into
                // JSON text so getUser can later parse it as a User.
                String user = GSON.toJson(response.body().getResponseData());
                setUser(context, user);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

            }
        });
    }

    /**
     * The value must be JSON that Gson can map onto User, because getUser parses it without
     * further checks.
     */
    public static void setUser(Context context, String user) {
        putString(context, "user", user);
    }

    public static void setVpnStoreUrl(Context context, String vpnStoreUrl) {
        putString(context, "vpnStoreUrl", vpnStoreUrl);
    }

    public static String getVpnStoreUrl(Context context) {
        return getString(context, "vpnStoreUrl");
    }

    public static void setGameItems(Context context, String gameItems) {
        putString(context, "gameItems", gameItems);
    }

    public static String getGameItems(Context context) {
        return getString(context, "gameItems");
    }

    /**
     * The id and name maps are stored as opaque strings. Their encoding is decided entirely by the
     * callers that write and read them.
     */
    public static void setCountryIdMap(Context context, String countryIdMap) {
        putString(context, "countryIdMap", countryIdMap);
    }

    public static String getCountryIdMap(Context context) {
        return getString(context, "countryIdMap");
    }

    public static void setCountryNameMap(Context context, String countryNameMap) {
        putString(context, "countryNameMap", countryNameMap);
    }

    public static String getCountryNameMap(Context context) {
        return getString(context, "countryNameMap");
    }

    public static void setGameIdMap(Context context, String gameIdMap) {
        putString(context, "gameIdMap", gameIdMap);
    }

    public static String getGameIdMap(Context context) {
        return getString(context, "gameIdMap");
    }

    public static void setGameItemIdMap(Context context, String gameItemIdMap) {
        putString(context, "gameItemIdMap", gameItemIdMap);
    }

    public static String getGameItemIdMap(Context context) {
        return getString(context, "gameItemIdMap");
    }

    public static void setAdvertisement(Context context, String advertisement) {
        putString(context, "advertisement", advertisement);
    }

    public static Advertisement getAdvertisement(Context context) {
        // This returns null when no advertisement has been stored, for the same Gson reason as
        // getUser.
        String advertisement = getString(context, "advertisement");
        return GSON.fromJson(advertisement, Advertisement.class);
    }

    public static void setVpn(Context context, boolean vpn) {
        putBoolean(context, "vpn", vpn);
    }

    public static boolean getVpn(Context context) {
        return getBoolean(context, "vpn");
    }

    public static void setPrivacyUrl(Context context, String privacyUrl) {
        putString(context, "privacyUrl", privacyUrl);
    }

    public static void setTermsUrl(Context context, String termsUrl) {
        putString(context, "termsUrl", termsUrl);
    }

    public static String getTermsUrl(Context context) {
        return getString(context, "termsUrl");
    }

    public static String getPrivacyUrl(Context context) {
        return getString(context, "privacyUrl");
    }

    public static void setCountriesJson(Context context, String countriesJson) {
        putString(context, "countriesJson", countriesJson);
    }

    public static void setGamesJson(Context context, String gamesJson) {
        putString(context, "gamesJson", gamesJson);
    }

    public static String getCountriesJson(Context context) {
        return getString(context, "countriesJson");
    }

    public static String getGamesJson(Context context) {
        return getString(context, "gamesJson");
    }

    public static void setProductId(Context context, String productId) {
        putString(context, "productId", productId);
    }

    public static String getProductId(Context context) {
        return getString(context, "productId");
    }

    public static void setDonNamuApiEndpoint(Context context, String donNamuApiEndpoint) {
        putString(context, "donNamuApiEndpoint", donNamuApiEndpoint);
    }

    public static void setNaverId(Context context, String naverId) {
        putString(context, "naverId", naverId);
    }

    public static String getNaverId(Context context) {
        return getString(context, "naverId");
    }

    public static void setNoticeJson(Context context, String noticeJson) {
        putString(context, "noticeJson", noticeJson);
    }

    public static void setNotice(Context context, boolean notice) {
        putBoolean(context, "notice", notice);
    }

    public static String getNoticeJson(Context context) {
        return getString(context, "noticeJson");
    }

    public static boolean getNotice(Context context) {
        return getBoolean(context, "notice");
    }

    private static long getLong(Context context, String key) {
        // An absent key reads as -1. getTime therefore returns -1 for any type whose setTime never
        // ran.
        return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).getLong(key, -1L);
    }

    public static void setAdvertisementInfosJson(Context context, String advertisementInfosJson) {
        putString(context, "advertisementInfosJson", advertisementInfosJson);
    }

    public static String getAdvertisementInfosJson(Context context) {
        return getString(context, "advertisementInfosJson");
    }

    /**
     * The argument only forms the key; the stored value is the current time in epoch milliseconds.
     * For example, type 3 writes the current time under the key "time:3".
     */
    public static void setTime(Context context, long type) {
        long currentTime = new Date().getTime();
        putLong(context, "time:" + type, currentTime);
    }

    /**
     * Elapsed time is the current time minus this value. That difference is only meaningful when
     * the result is not -1.
     */
    public static long getTime(Context context, long type) {
        return getLong(context, "time:" + type);
    }

}
