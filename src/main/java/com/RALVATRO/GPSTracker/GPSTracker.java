/*
 * Starts location updates from the GPS and network providers the first time the service is
 * started, and removes them in onDestroy. Its listener callbacks do nothing, so the fixes are
 * useful only through the location manager's last known location, which other screens read. The
 * service cannot be bound and asks to be restarted after being killed.
 */
package com.RALVATRO.GPSTracker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * Keeps the device's location providers (GPS and network) delivering fixes while it runs, so the screens
 * that read the last known location find a fresh one; stops them when destroyed.
 */
public class GPSTracker extends Service implements LocationListener {

    /**
     * 60 000 ms and 10 m, passed to each update request as the minimum time and distance between
     * fixes.
     */
    private static final long MIN_TIME_BW_UPDATES = 60 * 1000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private LocationManager locationManager;
    /**
     * Becomes true once any one provider accepts a request; while it is false, each start command
     * tries both providers again.
     */
    private boolean requested;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!requested) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    if (locationManager.isProviderEnabled(provider)) {
                        // This service is registered as the listener for both providers, so a
                        // single removeUpdates in onDestroy stops both.
                        locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        requested = true;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // A provider that throws is logged and skipped, so the other provider is still
                    // tried.
                    Log.e("GPSTracker", provider + ": " + e);
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Null when onStartCommand never ran, because the manager is only fetched there.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
