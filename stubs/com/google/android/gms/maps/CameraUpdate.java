// Stand-in for Google Play services' CameraUpdate: a change of camera, applied by the map at once.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    /** NaN keeps the current bearing. */
    private final float bearing;

    CameraUpdate(LatLng target, float zoom, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
    }

    CameraPosition applyTo(CameraPosition current) {
        return new CameraPosition.Builder()
                .target(target)
                .zoom(zoom)
                .bearing(Float.isNaN(bearing) ? current.bearing : bearing)
                .build();
    }
}
