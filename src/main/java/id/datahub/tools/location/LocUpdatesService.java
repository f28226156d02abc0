/*
 * Callers bind to the service, reach it through LocalBinder.getService(), then call
 * requestLocationUpdates to start and removeLocationUpdates to stop; onDestroy also stops the
 * updates. The service is itself the LocationListener, so each fix arrives in onLocationChanged
 * and is rebroadcast at once. The locationManager field links the calls: it is set only when
 * updates are requested.
 */
package id.datahub.tools.location;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import id.datahub.config.ValueConfig;

/**
 * Bound service that asks the GPS provider for updates every ValueConfig.MIN_TIME_BW_UPDATES ms
 * or ValueConfig.MIN_DISTANCE_CHANGE_FOR_UPDATES m, and broadcasts each fix locally under
 * ACTION_BROADCAST with the Location in EXTRA_LOCATION (GpxDialog listens for it).
 */
public class LocUpdatesService extends Service implements LocationListener {

    public static final String ACTION_BROADCAST = "id.datahub.agromap.android.broadcast";
    public static final String EXTRA_LOCATION = "id.datahub.agromap.android.location";

    /**
     * getService returns this same instance, so this binder is meant for callers in the same
     * process.
     */
    private final IBinder mBinder = new LocalBinder();
    private LocationManager locationManager;

    public class LocalBinder extends Binder {
        public LocUpdatesService getService() {
            return LocUpdatesService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * The permission lint is suppressed, so the caller must already hold location permission, or
     * the request throws SecurityException. Because no Looper is passed, it must also run on a
     * thread that has one, such as the main thread.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                ValueConfig.MIN_TIME_BW_UPDATES, ValueConfig.MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
    }

    // Safe on an instance that never requested updates.
    public void removeLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onDestroy() {
        // Updates are removed before the service is torn down, so the manager stops calling back
        // into a destroyed listener.
        removeLocationUpdates();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        Intent intent = new Intent(ACTION_BROADCAST);
        intent.putExtra(EXTRA_LOCATION, location);
        // The broadcast stays inside the app. Receivers must register through
        // LocalBroadcastManager for ACTION_BROADCAST and then read EXTRA_LOCATION as a Parcelable.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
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
