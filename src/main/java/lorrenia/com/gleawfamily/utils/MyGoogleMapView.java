package lorrenia.com.gleawfamily.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment whose view is wrapped in a layout that reports
 * touch down and touch up events.
 */
public class MyGoogleMapView extends SupportMapFragment {
    /**
     * Used to detect touch inputs on the map.
     */
    public class MapTouchLayout extends FrameLayout {
        private boolean touchDisabled = false;
        private TouchListener listener;

        public MapTouchLayout(Context context) {
            super(context);
        }

        /**
         * Returning true consumes the event, so neither the map nor the listener sees it.
         */
        public void setDisableTouchListener(boolean disabled){
            touchDisabled = disabled;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (touchDisabled) {
                return true;
            }
                // getAction() keeps pointer index bits, so only the first finger down and last
                // finger up match here; cancel and extra fingers are not reported.
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (listener!=null) {
                            listener.onTouchDown();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (listener!=null) {
                            listener.onTouchUp();
                        }
                    break;
                }
            // The listener runs before the map handles the event.
            return super.dispatchTouchEvent(event);
        }

        public TouchListener getTouchListener() {
            return listener;
        }

        public void setTouchListener(TouchListener listener) {
            this.listener = listener;
        }
    }

    public interface TouchListener {
        public void onTouchDown();
        public void onTouchUp();
    }

    public MapTouchLayout touchLayout;

    public View mapView;

    public MyGoogleMapView() {

    }

    /**
     * We could use this to listen for map inputs
     */
    public MapTouchLayout getTouchLayout() {
        // Null until onCreateView has run.
        return(touchLayout);
    }

    /**
     * We can wrap the map view with other views so it is better to
     * track the actual mapView
     * @return The actual mapView.
     */
    @Override
    public View getView() {
        // Returns the inner map view, not the touch wrapper the fragment uses as its root; null
        // before onCreateView.
        return(mapView);
    }

    /**
     * We wrap the map view so we can grab touch events.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        
        // The map view must exist before it can be wrapped; the wrapper returned below becomes the
        // fragment's root view.
        mapView = super.onCreateView(inflater, container, savedInstanceState);
        touchLayout = new MapTouchLayout(getActivity());
        touchLayout.addView(mapView);
        return(touchLayout);
    }
}
