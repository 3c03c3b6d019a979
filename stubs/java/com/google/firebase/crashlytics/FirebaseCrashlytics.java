// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (not served): reports go to android.util.Log.
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Crash reporter that writes every report to the log instead of sending it.
 */
public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "Recorded exception", throwable);
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void setUserId(String userId) {
        Log.i(TAG, "User id: " + userId);
    }
}
