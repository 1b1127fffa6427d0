// Stand-in for Firebase Auth (not served here): signing in with a Google credential takes uid ("sub")
// and email from the Google ID token's payload; the user persists in the application's
// SharedPreferences file "firebase_auth" (keys "uid", "email") until signOut().
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() { return INSTANCE; }

    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("firebase_auth", 0);
    }

    public FirebaseUser getCurrentUser() {
        SharedPreferences p = prefs();
        String uid = p.getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid, p.getString("email", null));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String uid;
        String email;
        try {
            if (!GoogleAuthProvider.PROVIDER_ID.equals(credential.provider)) {
                throw new IllegalArgumentException("unsupported provider " + credential.provider);
            }
            // Only decodes the token's payload; Firebase instead sends the credential to its
            // backend, which signs the user in.
            String[] parts = credential.idToken.split("\\.");
            JsonObject claims = JsonParser.parseString(new String(
                    Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            uid = claims.get("sub").getAsString();
            JsonElement e = claims.get("email");
            email = e == null || e.isJsonNull() ? null : e.getAsString();
            if (uid.isEmpty()) throw new IllegalArgumentException("empty sub");
        } catch (RuntimeException e) {
            return Tasks.forException(new IllegalArgumentException("malformed Google ID token", e));
        }
        prefs().edit().putString("uid", uid).putString("email", email).commit();
        FirebaseUser user = new FirebaseUser(uid, email);
        // Already complete when returned; Firebase's task finishes later, after its network call.
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        prefs().edit().clear().commit();
    }
}
