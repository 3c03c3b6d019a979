// Stand-in for Google sign-in's GoogleSignInResult (a sign-in service, not rebuilt here).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/**
 * A Google sign-in's status and, on success, its account.
 */
public class GoogleSignInResult {

    private final GoogleSignInAccount account;
    private final Status              status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    /** The account, or null. */
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
