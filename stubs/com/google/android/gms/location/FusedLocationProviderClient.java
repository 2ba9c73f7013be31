// Stand-in for Google Play services' FusedLocationProviderClient: positions come from Android's
// LocationManager (network, and GPS for high accuracy), the last known one first. Without location
// permission LocationManager's SecurityException comes through.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests and removals hand back no Task here, unlike Play services, where both methods return a
 * Task<Void>; each position passed on is one provider's own fix, not a fused one.
 */
public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, Updates> updates = new HashMap<>();

    public FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Replaces any request made before with the same callback. A null looper means the calling
     * thread's.
     */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Handler handler = looper != null ? new Handler(looper) : new Handler();
        List<String> providers = providersFor(request);
        Updates listener = new Updates(callback, providers);
        synchronized (updates) {
            updates.put(callback, listener);
        }
        try {
            for (String provider : providers) {
                // Only the interval is passed and the minimum distance is fixed at zero, so the
                // request's fastest interval, which Play services honours, is never read here.
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener,
                        handler.getLooper());
            }
        } catch (RuntimeException e) {
            removeLocationUpdates(callback);
            throw e;
        }
        Location last = null;
        for (String provider : providers) {
            Location known = locationManager.getLastKnownLocation(provider);
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
        }
        if (last != null) {
            Location first = last;
            handler.post(() -> {
                if (listener.isActive()) {
                    callback.onLocationResult(new LocationResult(Collections.singletonList(first)));
                }
            });
        }
    }

    public void removeLocationUpdates(LocationCallback callback) {
        Updates listener;
        synchronized (updates) {
            listener = updates.remove(callback);
        }
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }

    private List<String> providersFor(LocationRequest request) {
        List<String> wanted = new ArrayList<>();
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        wanted.add(LocationManager.NETWORK_PROVIDER);
        wanted.retainAll(locationManager.getAllProviders());
        return wanted;
    }

    /** Passes one request's LocationManager updates on to its callback. */
    private final class Updates implements LocationListener {
        private final LocationCallback callback;
        private final List<String> providers;

        Updates(LocationCallback callback, List<String> providers) {
            this.callback = callback;
            this.providers = providers;
        }

        boolean isActive() {
            synchronized (updates) {
                return updates.get(callback) == this;
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            if (isActive()) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            reportAvailability();
        }

        @Override
        public void onProviderDisabled(String provider) {
            reportAvailability();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        private void reportAvailability() {
            if (!isActive()) {
                return;
            }
            boolean available = false;
            for (String provider : providers) {
                available |= locationManager.isProviderEnabled(provider);
            }
            callback.onLocationAvailability(new LocationAvailability(available));
        }
    }
}
