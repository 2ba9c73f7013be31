// Stand-in for Google Play services' LocationResult: the positions handed to a LocationCallback.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    /** The newest position; a result always holds at least one. */
    public Location getLastLocation() {
        return locations.get(locations.size() - 1);
    }
}
