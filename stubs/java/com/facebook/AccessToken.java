// Stand-in for the Facebook SDK's AccessToken (not served): the token a login returns.
package com.facebook;

/**
 * A signed-in user's id and token. The current one is set by a successful login and cleared by
 * logout.
 */
public class AccessToken {

    private static AccessToken currentAccessToken;

    /** The token string. */
    public final String q;
    /** The user id. */
    public final String u;

    public AccessToken(String token, String userId) {
        this.q = token;
        this.u = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
