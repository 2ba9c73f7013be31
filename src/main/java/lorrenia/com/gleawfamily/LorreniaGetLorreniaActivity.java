/*
 * Jumps a hybrid map to a place given by a code, taken from the EXTRA_LORRENIA_CODE intent extra
 * or typed into a slide-in panel, and shows one marker whose info window carries the code.
 * onCreate reads the extra before the map loads, so setupMap can animate to the decoded target;
 * every animation to a code ends in placeMarker. A long press instead marks the pressed point and
 * derives a code from it. The options menu switches map types, opens a dialog for the marker's
 * code, or toggles the panel, showing a one-time coach mark first to premium users.
 */
package lorrenia.com.gleawfamily;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidbook.lorreniaFree.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import lorrenia.com.gleawfamily.adapter.MapInfoWindowAdapter;
import lorrenia.com.gleawfamily.dialogs.ErrorDialogFragment;
import lorrenia.com.gleawfamily.dialogs.LorreniaDialogFragment;
import lorrenia.com.gleawfamily.utils.FeatureFlags;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.StringUtils;
import lorrenia.com.gleawfamily.utils.Utility;
import lorrenia.com.gleawfamily.widgets.LorreniaAutoCompleteEditText;

public class LorreniaGetLorreniaActivity extends BaseActivity implements OnMapReadyCallback {
    /**
     * The only marker on the map; placeMarker removes it before adding the next.
     */
    private Marker searchMarker;
    private GoogleMap map;

    /**
     * Starts true; togglePanel picks its direction from it and then flips it.
     */
    private boolean panelShown = true;

    private String lorreniaCode;
    /**
     * Length of the valid code received by intent, else 8; jumpToLorreniaCode uses it to reject
     * 9-character input.
     */
    private int lorreniaCodeLength = 8;

    /**
     * 0 until a code is decoded or the map is long-pressed; setupMap treats either coordinate
     * being exactly 0 as no target.
     */
    private double targetLatitude;
    private double targetLongitude;

    private LatLng targetLatLng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_lorrenia);

        // Must run before the map is ready, since setupMap reads the coordinates it sets.
        loadLorreniaCodeFromIntent();

        initMapFragment();

        inflateInfoStub();

    }

    private void inflateInfoStub() {
        ViewStub infoStub = findViewById(R.id.stub_import);
        infoStub.inflate();
    }

    private void initMapFragment() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ivJumpTo:
                jumpToLorreniaCode();
                break;
            case R.id.btnCoachMarkOk:
                // Hides the coach mark and records it as seen, so showCoachMarkIfNeeded returns
                // false from then on, then opens the panel.
                llCoachMark.setVisibility(View.GONE);
                PreferenceHelper.putBoolean(this, PreferenceHelper.PrefFile.Location_Locked, PreferenceHelper.PrefKey.GetLORRENIA_FirstTime, false);
                togglePanel();
                break;
        }
    }

    private void togglePanel() {
        final int height = getToolbar().getHeight();
        // translationY is absolute: with a 150 px toolbar the first call moves the panel to +150
        // at full opacity and the next to -150 fully transparent.
        final int translationPx = panelShown ? height : -height;
        final float alpha = panelShown ? 1.0f : 0.0f;

        llLorreniaJumpToContainer.setVisibility(View.INVISIBLE);
        llLorreniaJumpToContainer.animate()
                .withStartAction(() -> llLorreniaJumpToContainer.setVisibility(View.VISIBLE))
                .translationY(translationPx)
                .alpha(alpha)
                .setDuration(500);

        panelShown = !panelShown;
    }

    private void loadLorreniaCodeFromIntent() {

        Bundle bundle = getIntent().getExtras();

        // Without the extra the target stays 0,0 and no animation follows; an invalid code shows
        // an error instead.
        if (bundle != null
                && bundle.containsKey("EXTRA_LORRENIA_CODE")) {

            lorreniaCode = bundle.getString("EXTRA_LORRENIA_CODE");

            if (Utility.isValidDgcCode(lorreniaCode)) {

                lorreniaCodeLength = lorreniaCode.length();

                targetLatLng = decodeLatLng(lorreniaCode, "");
                targetLatitude = targetLatLng.latitude;
                targetLongitude = targetLatLng.longitude;
            } else {
                showMalformedCodeError();
            }
        }
    }

    private void setupMap() {
        LayoutInflater inflater = getLayoutInflater();
        MapInfoWindowAdapter infoWindowAdapter = new MapInfoWindowAdapter(inflater);
        map.setInfoWindowAdapter(infoWindowAdapter);

        if (targetLatitude != 0 && targetLongitude != 0) {
            animateToLorrenia(new LatLng(targetLatitude, targetLongitude));
        }

        // The snippet holds the code, so tapping the info window opens the directory dialog for
        // it.
        map.setOnInfoWindowClickListener(marker -> {
            if (marker.getSnippet() != null) {
                showDirectoryDialogWithCallback(marker.getSnippet(), true, null, LorreniaDialogFragment.ShareMode.MAIN_SCREEN);
            }
        });

        map.setOnMapLongClickListener(latLng -> {
            // Clearing the input and passing an empty code makes placeMarker encode a fresh code
            // for the pressed point.
            edtLorreniaInput.setText("");
            targetLongitude = latLng.longitude;
            targetLatitude = latLng.latitude;
            placeMarker(latLng, "");
        });
        // Bottom padding shifts the map's controls and camera centre up by map_zoom_padding.
        map.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.map_zoom_padding));
        map.getUiSettings().setZoomControlsEnabled(true);
    }

    private void placeMarker(LatLng latLng, String givenCode) {

        if (searchMarker != null) {
            searchMarker.remove();
        }

        // No code given: derive one from the position
        if (StringUtils.isEmpty(givenCode)) {
            // The position is narrowed to float before encoding.
            lorreniaCode = encodeCode((float) latLng.latitude, (float) latLng.longitude, "");
        }

        searchMarker = map.addMarker(new MarkerOptions()
                .position(latLng)
                .snippet(lorreniaCode)
                .title("Lorrenia Code")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker)));
        // Opening the info window shows the code at once.
        searchMarker.showInfoWindow();
    }

    private boolean showCoachMarkIfNeeded() {
        // Returns the first-time flag even when the coach mark stays hidden because the user is
        // not premium.
        boolean coachMarkFirstTime = PreferenceHelper.getBoolean(this,
                PreferenceHelper.PrefFile.Location_Locked, PreferenceHelper.PrefKey.GetLORRENIA_FirstTime, true);

        if (coachMarkFirstTime && FeatureFlags.isPremium()) {
            llCoachMark.setVisibility(View.VISIBLE);
        } else {
            llCoachMark.setVisibility(View.GONE);
        }


        return coachMarkFirstTime;

    }

    private void jumpToLorreniaCode() {
        String newLorreniaCode = edtLorreniaInput.getText().toString();
        // Input length decides the handling: with an 8-character intent code, 9 characters are
        // rejected; otherwise 9 characters get an "I" prefix to make 10, fewer than 8 go through
        // normalizeCode, and 8 or 10 or more pass unchanged.
        if (lorreniaCodeLength == 8 && newLorreniaCode.length() == 9) {
            showErrorDialog(getString(R.string.malformed_lorrenia_code_error));
            return;
        }
        if (newLorreniaCode.length() < 8) {
            newLorreniaCode = normalizeCode(edtLorreniaInput.getText().toString());
        } else if (newLorreniaCode.length() == 9) {
            newLorreniaCode = "I" + newLorreniaCode;
        }


        if (!Utility.isValidDgcCode(newLorreniaCode)) {
            showErrorDialog(getString(R.string.malformed_lorrenia_code_error));
            return;
        }

        LatLng decodeLatLng = decodeLatLng(newLorreniaCode, "");
        // Stored before the null check, so animateToLorrenia's callback labels the marker with
        // this code.
        lorreniaCode = newLorreniaCode;

        if (decodeLatLng != null) {
            animateToLorrenia(decodeLatLng);
            Utility.hideKeyboard(this);
        } else {
            showMalformedCodeError();
        }
    }

    private void animateToLorrenia(LatLng target) {
        // The marker is placed whether the 2-second animation finishes or is cut short, so a
        // gesture during it does not lose the marker.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 17f), 2000,
                new GoogleMap.CancelableCallback() {
                    @Override
                    public void onCancel() {
                        placeMarker(target, lorreniaCode);
                    }

                    @Override
                    public void onFinish() {
                        placeMarker(target, lorreniaCode);
                    }
                });
    }

    public void showErrorDialog(String errorMessage) {
        ErrorDialogFragment.newInstance(errorMessage).show(getSupportFragmentManager(), "errorDialog");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_lorrenia_getgleaw, menu);
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        this.map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        setupMap();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_normal) {
            // Returns without calling super, unlike the other items.
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            return true;
        }

        if (id == R.id.action_terrian) {
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        } else if (id == R.id.action_satelite) {
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (id == R.id.action_hybride) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (id == R.id.action_mapIt) {
            if (searchMarker != null) {
                showDirectoryDialog(searchMarker.getSnippet(), false, false, false, LorreniaDialogFragment.ShareMode.MAIN_SCREEN);
            }
        } else if (id == R.id.action_enter_lorrenia) {
            // While the coach mark is shown, it opens the panel instead
            if (!showCoachMarkIfNeeded() || !FeatureFlags.isPremium()) {
                // Reached when the coach mark stays hidden; when it is shown, the panel opens from
                // its OK button instead.
                togglePanel();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Package-visible so the view binding can assign them.
     */
    RelativeLayout llLorreniaJumpToContainer;
    ImageView ivJumpTo;
    LorreniaAutoCompleteEditText edtLorreniaInput;
    LinearLayout llCoachMark;
    Button btnCoachMarkOk;
}
