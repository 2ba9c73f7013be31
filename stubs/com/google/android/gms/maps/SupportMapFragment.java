// Stand-in for Google Play services' SupportMapFragment (support library 28 fragment): its view is a
// plain FrameLayout standing in for the map, and its GoogleMap is handed out once that view exists.
// A long click on the view is a long click on the map at the camera target.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private boolean viewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        mapView.setOnLongClickListener(v -> map.longClick());
        map.setView(mapView);
        return mapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(map);
        }
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        map.setView(null);
        super.onDestroyView();
    }

    /** Calls back at once when the fragment's view exists, otherwise as soon as it does. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (viewCreated) {
            callback.onMapReady(map);
        } else {
            waiting.add(callback);
        }
    }
}
