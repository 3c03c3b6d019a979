// Stand-in for Play services' ApiException (a sign-in service, not rebuilt here).
package com.google.android.gms.common.api;

/**
 * A failed Play services call; its message is the status.
 */
public class ApiException extends Exception {

    public ApiException(Status status) {
        super(status.toString());
    }
}
