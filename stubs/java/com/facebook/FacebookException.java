// Stand-in for the Facebook SDK's FacebookException (a sign-in service, not rebuilt here).
package com.facebook;

/**
 * A failed Facebook login, with the host's message.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
