// Stand-in for the Facebook SDK's LoginManager (a sign-in service, not rebuilt here).
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Facebook login manager; logging out clears the current access token.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
