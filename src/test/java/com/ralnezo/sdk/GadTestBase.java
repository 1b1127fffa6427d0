/*
 * Base for the SDK's tests. host places a fragment in a bare AppCompatActivity after initialising
 * Gad with an app id and the fixed ACCOUNT. prove records a mission proof on the stub Gad server
 * beforehand, so tests can start with missions already proven.
 */
package com.ralnezo.sdk;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanrerex.diamond.tree.android.AppTestBase;
import com.ralnezo.sdk.api.GadApi;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody.Part;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;

/** Hosts the SDK's screens as a host app does, for the account "user-7". */
public abstract class GadTestBase extends AppTestBase {
    public static final String ACCOUNT = "user-7";

    protected AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Gad.init runs before the fragment is added, so the fragment's startup requests already
        // carry the app id and account.
        Gad.init(activity, "app-1", ACCOUNT);
        // commitNow attaches the fragment synchronously, so its binding exists when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Sends a proof for the mission straight to the Gad server, as an earlier submission would have. */
    protected void prove(String key) throws Exception {
        RequestBody png = RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2});
        // Posts the same four multipart fields the fragment sends, with a two-byte body as the
        // image. A non-zero code in the reply means the server refused the proof.
        int code = GadApi.service().submitMission(List.of(Part.createFormData("key", key),
                Part.createFormData("account", ACCOUNT), Part.createFormData("text", "done"),
                Part.createFormData("upload", "shot.png", png))).execute().body().getCode();
        if (code != 0) {
            throw new AssertionError("proof refused: " + code);
        }
    }
}
