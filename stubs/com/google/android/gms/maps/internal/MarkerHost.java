// Part of the Google Play services maps stand-in (not API the app calls): what a Marker asks of
// the map that holds it.
package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.model.Marker;

public interface MarkerHost {
    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    void remove(Marker marker);
}
