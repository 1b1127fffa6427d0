/*
 * Central HTTP layer of the SDK. service() lazily builds one Retrofit service on a shared OkHttp
 * client and Gson instance. request() runs a single call and turns it into a LiveData that
 * receives exactly one value. View models pass a function that picks the endpoint method. The
 * value is the server's body, a parsed error body, or null.
 */
package com.ralnezo.sdk.api;

import android.os.Looper;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.ralnezo.sdk.model.GadResponse;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Gad API client and runs its calls into LiveData.
 */
public final class GadApi {
    private static final Gson GSON = new Gson();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Both statics are read and written only inside the synchronized service(); endpoint records
     * which base URL the cached service was built for.
     */
    private static String endpoint;
    private static GadApiService service;

    private GadApi() {
    }

    /**
     * The service for the current "gad.api.endpoint", rebuilt when the property changes.
     */
    public static synchronized GadApiService service() {
        // The property is read on every call, so a change takes effect on the next request. With A
        // then B, the service is rebuilt for B; a further call with B reuses it.
        String current = System.getProperty("gad.api.endpoint");
        if (current == null) {
            // request() catches this exception, so a missing property reaches the caller as a null
            // value, not as a crash.
            throw new IllegalStateException("gad.api.endpoint is not set");
        }
        if (service == null || !current.equals(endpoint)) {
            // Retrofit's builder throws IllegalArgumentException for a base URL that does not end
            // in "/"; request() turns that into a null value as well.
            service = new Retrofit.Builder()
                    .baseUrl(current)
                    .client(CLIENT)
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .build()
                    .create(GadApiService.class);
            endpoint = current;
        }
        return service;
    }

    /**
     * Enqueues the call and delivers its answer once. With successOnly only an answer with code 0
     * is delivered; otherwise any answer the server gave (an error status's JSON body included).
     * Anything else, e.g. a network failure, delivers null.
     */
    public static <T extends GadResponse> LiveData<T> request(
            Function<GadApiService, Call<T>> request, Class<T> type, boolean successOnly) {
        MutableLiveData<T> result = new MutableLiveData<>();
        Call<T> call;
        try {
            // Building the call is where a missing or malformed endpoint throws; returning right
            // after deliver leaves the LiveData already holding null.
            call = request.apply(service());
        } catch (RuntimeException e) {
            deliver(result, null);
            return result;
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // For a non-2xx status the error body is parsed as T, so the server's code and
                // message still reach the caller when it sent JSON.
                T body = response.isSuccessful() ? response.body() : parse(response.errorBody(), type);
                // With successOnly, a body with code 3 becomes null; without it the same body is
                // delivered unchanged.
                if (body != null && successOnly && body.getCode() != 0) {
                    body = null;
                }
                deliver(result, body);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                t.printStackTrace();
                deliver(result, null);
            }
        });
        return result;
    }

    /**
     * The try-with-resources block closes the error body even when Gson fails. Malformed JSON, or
     * a read error that Gson wraps as a runtime exception, gives null.
     */
    private static <T> T parse(ResponseBody body, Class<T> type) {
        if (body == null) {
            return null;
        }
        try (ResponseBody b = body) {
            return GSON.fromJson(b.charStream(), type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static <T> void deliver(MutableLiveData<T> data, T value) {
        // setValue may only run on the main thread, so other threads use postValue. Either way
        // observers get the value on the main thread, and LiveData keeps it for observers that
        // attach later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }
}
