/*
 * Reports connectivity from the active network that the system's ConnectivityManager gives. Both
 * checks share one lookup, and a missing manager or no active network reads as not connected.
 */
package com.RALVATRO;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection, and whether it is Wi-Fi.
 */
public class Check {

    private final Context context;

    public Check(Context context) {
        this.context = context;
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, so the manager is checked before the active network is
        // asked for; the null then reaches both callers as "not connected".
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public boolean isConnectedToInternet() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public boolean isConnectedToWifi() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
