// Stand-in for the Facebook SDK's CallbackManager (not served).
package c.a;

import android.content.Intent;

/**
 * Receives the host activity's results and hands the login ones to the registered callback.
 */
public interface h_2 {

    /**
     * Returns false for a request code that is not the login's.
     */
    boolean a(int requestCode, int resultCode, Intent data);
}
