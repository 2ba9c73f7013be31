// Stand-in for Google Play services' GoogleMap: keeps markers, camera, map type and listeners in
// memory. Camera changes take effect at once and call the callback and camera listeners before they
// return. A marker's info window is the adapter's view, laid over the map view above the marker.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.internal.MarkerHost;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * No map tiles are drawn: markers, camera, padding and map type only change fields and where the
 * info window sits, and a CancelableCallback's onCancel is never called, since no move can be
 * interrupted.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final MarkerHost markerHost = new MarkerHost() {
        @Override
        public void showInfoWindow(Marker marker) {
            openInfoWindow(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                closeInfoWindow();
            }
        }

        @Override
        public void remove(Marker marker) {
            hideInfoWindow(marker);
            markers.remove(marker);
        }
    };

    private CameraPosition camera = new CameraPosition.Builder()
            .target(new LatLng(0, 0)).zoom(MIN_ZOOM).build();
    private int mapType = MAP_TYPE_NORMAL;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    /** The stand-in map view, while the fragment has one. */
    private FrameLayout view;
    private Marker infoWindowMarker;
    private View infoWindow;

    private InfoWindowAdapter infoWindowAdapter;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerHost, options);
        markers.add(marker);
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        applyCamera(update, callback);
    }

    /** The move is made at once; durationMs is not waited for. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        applyCamera(update, callback);
    }

    public Projection getProjection() {
        DisplayMetrics metrics = view != null
                ? view.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
        // Until the view is laid out the map is taken to fill the screen.
        boolean laidOut = view != null && view.getWidth() > 0 && view.getHeight() > 0;
        int width = laidOut ? view.getWidth() : metrics.widthPixels;
        int height = laidOut ? view.getHeight() : metrics.heightPixels;
        float centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2f;
        float centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f;
        return new Projection(camera, metrics.density, centerX, centerY);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    /** Space at the view's edges kept clear of the camera target. */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        placeInfoWindow();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    /** Called by SupportMapFragment when its view is made or destroyed. */
    void setView(FrameLayout view) {
        this.view = view;
        if (view != null && infoWindowMarker != null) {
            openInfoWindow(infoWindowMarker);
        }
    }

    /** A long press on the map view: the place under the camera target is pressed. */
    boolean longClick() {
        if (onMapLongClickListener == null) {
            return false;
        }
        // Google Maps passes the place under the finger instead of the camera target.
        onMapLongClickListener.onMapLongClick(camera.target);
        return true;
    }

    private void applyCamera(CameraUpdate update, CancelableCallback callback) {
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        CameraPosition next = update.applyTo(camera);
        camera = new CameraPosition.Builder()
                .target(next.target)
                .zoom(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)))
                .bearing(next.bearing)
                .build();
        placeInfoWindow();
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
        if (callback != null) {
            callback.onFinish();
        }
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    private void openInfoWindow(Marker marker) {
        closeInfoWindow();
        infoWindowMarker = marker;
        if (view == null || infoWindowAdapter == null) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        // Here, as with no adapter set, nothing is shown, whereas Google Maps falls back to its
        // default window with the marker's title and snippet.
        if (window == null) {
            return;
        }
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        window.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        // The adapter's view is added live, so later changes to it show and its child views can
        // take their own clicks; Google Maps draws the view once as an image, and only a click on
        // the whole window reaches the listener.
        view.addView(window, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        infoWindow = window;
        placeInfoWindow();
    }

    private void closeInfoWindow() {
        if (infoWindow != null && view != null) {
            view.removeView(infoWindow);
        }
        infoWindow = null;
        infoWindowMarker = null;
    }

    /** Puts the info window's bottom centre on its marker's place. */
    private void placeInfoWindow() {
        if (infoWindow == null || infoWindowMarker == null) {
            return;
        }
        Point point = getProjection().toScreenLocation(infoWindowMarker.getPosition());
        infoWindow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        infoWindow.setTranslationX(point.x - infoWindow.getMeasuredWidth() / 2f);
        infoWindow.setTranslationY(point.y - infoWindow.getMeasuredHeight());
    }
}
