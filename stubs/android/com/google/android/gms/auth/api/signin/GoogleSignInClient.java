// Stand-in for the Google Sign-In client (sign-in service not rebuilt here): the sign-in intent has
// action com.google.android.gms.auth.GOOGLE_SIGN_IN (nothing resolves it) and carries the options
// as extras "serverClientId" and "requestEmail".
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) { this.options = options; }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra("serverClientId", options.serverClientId)
                .putExtra("requestEmail", options.email);
    }
}
