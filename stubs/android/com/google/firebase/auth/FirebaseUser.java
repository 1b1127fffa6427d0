// Stand-in for a Firebase Auth user (not served here). getIdToken yields an unsigned JWT
// {"alg":"none"}.{"user_id":uid,"email":email,"iat":seconds}. (base64url, no padding).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() { return uid; }

    public String getEmail() { return email; }

    /**
     * forceRefresh is ignored and each call builds a token anew; Firebase hands back its cached
     * token unless that has expired or forceRefresh is true.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        FirebaseUser current = FirebaseAuth.getInstance().getCurrentUser();
        if (current == null || !current.uid.equals(uid)) {
            return Tasks.forException(new IllegalStateException("user is signed out"));
        }
        JsonObject header = new JsonObject();
        header.addProperty("alg", "none");
        JsonObject payload = new JsonObject();
        payload.addProperty("user_id", uid);
        payload.addProperty("email", email);
        payload.addProperty("iat", System.currentTimeMillis() / 1000);
        return Tasks.forResult(new GetTokenResult(b64(header) + "." + b64(payload) + "."));
    }

    private static String b64(JsonObject json) {
        return Base64.getUrlEncoder().withoutPadding()
                .encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
