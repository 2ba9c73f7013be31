// Stand-in for Google Play services' Projection: converts between screen points of the map view and
// places, for the camera at the time it was made, with the Web-Mercator projection of 256 dp tiles.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    /** Size of the whole world in pixels at the camera's zoom. */
    private final double worldSize;
    /** The camera target in world pixels. */
    private final double targetX;
    private final double targetY;
    /** Where the camera target lies on the view. */
    private final float centerX;
    private final float centerY;
    private final double bearingRadians;

    Projection(CameraPosition camera, float density, float centerX, float centerY) {
        this.worldSize = 256.0 * density * Math.pow(2.0, camera.zoom);
        this.targetX = worldX(camera.target.longitude);
        this.targetY = worldY(camera.target.latitude);
        this.centerX = centerX;
        this.centerY = centerY;
        this.bearingRadians = Math.toRadians(camera.bearing);
    }

    /** The place shown at a point of the map view. */
    public LatLng fromScreenLocation(Point point) {
        double dx = point.x - centerX;
        double dy = point.y - centerY;
        // Up on the screen points along the camera bearing.
        double cos = Math.cos(bearingRadians);
        double sin = Math.sin(bearingRadians);
        double x = targetX + dx * cos - dy * sin;
        double y = targetY + dx * sin + dy * cos;
        x = ((x % worldSize) + worldSize) % worldSize;
        y = Math.max(0.0, Math.min(worldSize, y));
        double longitude = x / worldSize * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y / worldSize))));
        return new LatLng(latitude, longitude);
    }

    /** The point of the map view where a place is shown. */
    Point toScreenLocation(LatLng latLng) {
        double wx = worldX(latLng.longitude) - targetX;
        // Take the shorter way round the world.
        wx = ((wx + worldSize / 2) % worldSize + worldSize) % worldSize - worldSize / 2;
        double wy = worldY(latLng.latitude) - targetY;
        double cos = Math.cos(bearingRadians);
        double sin = Math.sin(bearingRadians);
        double dx = wx * cos + wy * sin;
        double dy = -wx * sin + wy * cos;
        return new Point((int) Math.round(centerX + dx), (int) Math.round(centerY + dy));
    }

    private double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    private double worldY(double latitude) {
        // Web Mercator stops at about 85.05 degrees.
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
