/*
 * Supplies the Google Maps info window for a marker. A single inflated popup view is reused for
 * every marker, and the marker's snippet is written into its code text each time.
 */
package lorrenia.com.gleawfamily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final LayoutInflater inflater;
    private View infoView;
    private boolean showDrawables = true;

    public MapInfoWindowAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setShowDrawables(boolean showDrawables) {
        this.showDrawables = showDrawables;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflated once and kept, so each call returns the same view object with fresh text.
        if (infoView == null) {
            infoView = inflater.inflate(R.layout.map_popup_window, null);
        }

        TextView tvLorreniaCodePopUp = infoView.findViewById(R.id.tvLorreniaCodePopUp);
        tvLorreniaCodePopUp.setText(marker.getSnippet());
        TextView lorreniaCodeText = infoView.findViewById(R.id.lorrenia_code_text);
        // Only the false case touches the drawables; when the flag is true, the view keeps
        // whatever drawables it already has.
        if (!showDrawables) {
            lorreniaCodeText.setCompoundDrawables(
                    null, null, null, null);
        }
        return infoView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Not consulted while getInfoWindow returns a view, and it returns one on every call.
        return null;
    }
}
