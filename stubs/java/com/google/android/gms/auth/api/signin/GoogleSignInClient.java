// Stand-in for Google sign-in's GoogleSignInClient (a sign-in service, not rebuilt here): asks the host for a sign-in, signs in nobody itself.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

/**
 * Google sign-in client. Its intent names ACTION_SIGN_IN and carries the options; the host
 * answers with the extras "googleSignInStatus" and "googleSignInAccount".
 */
public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN           = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ID_TOKEN_REQUESTED = "idTokenRequested";
    public static final String EXTRA_SERVER_CLIENT_ID   = "serverClientId";
    public static final String EXTRA_EMAIL_REQUESTED    = "emailRequested";

    private final GoogleSignInOptions options;

    public GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra(EXTRA_ID_TOKEN_REQUESTED, options.isIdTokenRequested())
                .putExtra(EXTRA_SERVER_CLIENT_ID, options.getServerClientId())
                .putExtra(EXTRA_EMAIL_REQUESTED, options.isEmailRequested());
    }
}
