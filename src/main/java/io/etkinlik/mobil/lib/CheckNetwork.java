/*
 * Connectivity state reaches the rest of the app only through the static
 * Variables.isNetworkConnected flag, which a system callback sets rather than anything polling.
 */
package io.etkinlik.mobil.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import io.etkinlik.mobil.global.Variables;

public class CheckNetwork {
    /**
     * Keeps Variables.isNetworkConnected in step with the default network. Each call registers
     * another callback.
     */
    public static void registerNetworkCallback(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // registerDefaultNetworkCallback, available from API 24, reports on whichever network is
        // the system default. So onAvailable and onLost follow changes of default network, not
        // every interface.
        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Variables.isNetworkConnected = true;
            }

            @Override
            public void onLost(Network network) {
                // Losing the default network clears the flag even if another network then becomes
                // default; that network's onAvailable sets it again.
                Variables.isNetworkConnected = false;
            }
        });
    }
}
