// Stand-in for Play services' ConnectionResult (not served).
package com.google.android.gms.common;

/**
 * Play services availability codes.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
}
