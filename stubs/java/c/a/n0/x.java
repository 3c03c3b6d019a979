// Stand-in for the Facebook SDK's LoginResult (not served).
package c.a.n0;

import com.facebook.AccessToken;

/**
 * A successful Facebook login.
 */
public class x {

    /** The access token. */
    public final AccessToken a;

    public x(AccessToken accessToken) {
        this.a = accessToken;
    }
}
