// Stand-in for the Facebook SDK's LoginManager (not served).
package c.a.n0;

import com.facebook.AccessToken;

/**
 * Facebook login manager; logging out clears the current access token.
 */
public class Session {

    private static final Session INSTANCE = new Session();

    public static Session b() {
        return INSTANCE;
    }

    public void d() {
        AccessToken.setCurrentAccessToken(null);
    }
}
