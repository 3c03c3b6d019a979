// Stand-in for the Facebook SDK's CallbackManager (a sign-in service, not rebuilt here).
package com.facebook;

import android.content.Intent;

/**
 * Receives the host activity's results and hands the login ones to the registered callback.
 */
public interface CallbackManager {

    /**
     * Returns false for a request code that is not the login's.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
