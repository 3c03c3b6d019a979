/*
 * Holds a mutable, process-wide network-connectivity flag that starts out false.
 */
package io.etkinlik.mobil.global;

public class Variables {
    public static boolean isNetworkConnected = false;
}
