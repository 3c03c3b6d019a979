// Stand-in for the Facebook SDK's FacebookException (not served).
package c.a;

/**
 * A failed Facebook login, with the host's message.
 */
public class n extends RuntimeException {

    public n(String message) {
        super(message);
    }
}
