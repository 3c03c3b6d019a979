// Stand-in for Play services' ConnectionResult (a sign-in service, not rebuilt here).
package com.google.android.gms.common;

/**
 * Play services availability codes.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
}
