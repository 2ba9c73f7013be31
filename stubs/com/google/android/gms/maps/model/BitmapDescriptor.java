// Stand-in for Google Play services' BitmapDescriptor: names the image a marker is drawn with.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    /** The drawable resource the descriptor was made from. */
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
