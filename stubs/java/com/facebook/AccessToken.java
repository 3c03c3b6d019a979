// Stand-in for the Facebook SDK's AccessToken (a sign-in service, not rebuilt here): the token a login returns.
package com.facebook;

/**
 * A signed-in user's id and token. The current one is set by a successful login and cleared by
 * logout.
 */
public class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
