// Stand-in for Google Play services' CameraPosition: the map camera's target, zoom and bearing.
package com.google.android.gms.maps.model;

/**
 * Unlike the Play services class, this stub has no tilt, no public constructor and no
 * fromLatLngZoom, so a position can only be made with Builder.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    /** Degrees clockwise from north, in [0, 360). */
    public final float bearing;

    private CameraPosition(LatLng target, float zoom, float bearing) {
        if (target == null) {
            throw new NullPointerException("null camera target");
        }
        this.target = target;
        this.zoom = zoom;
        this.bearing = (bearing % 360f + 360f) % 360f;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float bearing;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, bearing);
        }
    }
}
