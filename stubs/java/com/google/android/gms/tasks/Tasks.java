// Stand-in for Play services' Tasks (a sign-in service, not rebuilt here).
package com.google.android.gms.tasks;

/**
 * Makes finished tasks.
 */
public class Tasks {

    /** A task that succeeded with the result. */
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    /** A task that failed with the exception. */
    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }
}
