// Stand-in for Google Play services' Marker: a marker held in memory by the map that added it.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.internal.MarkerHost;

/**
 * Unlike the Play services marker, this stub keeps its title, icon, anchor and flatness with no
 * getters or setters (no getTitle, setIcon or isFlat), so only position, rotation and tag can
 * change or be read back.
 */
public final class Marker {
    private final MarkerHost host;
    private LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private final boolean flat;
    private float rotation;
    private Object tag;

    /** Made by the map from the options given to addMarker. */
    public Marker(MarkerHost host, MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.flat = options.flat;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
    }

    public String getSnippet() {
        return snippet;
    }

    /** Degrees clockwise from the marker's default orientation. */
    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public void remove() {
        host.remove(this);
    }
}
