/*
 * Drives LorreniaGetLorreniaActivity under Robolectric through each way it can receive a code: the
 * intent extra, a long press on the map, the jump panel and the options menu. It then checks the
 * popup text, the camera, the map type and the dialog fragments that result. Every test opens the
 * screen through open, which builds the activity and drains the main looper so queued map work has
 * run. The other helpers read state back through the SupportMapFragment's GoogleMap and the popup
 * TextView. The jump-panel test also depends on a current code written to preferences before the
 * screen opens.
 */
package lorrenia.com.gleawfamily;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import lorrenia.com.gleawfamily.utils.PreferenceHelper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** LorreniaGetLorreniaActivity: a code shown on the map, a pressed point's code, the jump panel, the menu. */
@RunWith(RobolectricTestRunner.class)
public class GetLorreniaTest {
    /**
     * The camera assertions compare these codes against their points with a tolerance of 1e-3
     * degrees, so a change in the codec's output shows up in every test that uses them.
     */
    private static final String BANGALORE = "EO5ZHLLS"; // 12.97153, 77.59459
    private static final String PARIS = "5LG1KQIV";     // 48.85847, 2.29459

    /**
     * A null code leaves the extra out, so the screen starts with nothing to mark. The looper is
     * drained after setup so that work posted during creation has run before any assertion.
     */
    private static LorreniaGetLorreniaActivity open(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LorreniaGetLorreniaActivity.class);
        if (code != null) intent.putExtra("EXTRA_LORRENIA_CODE", code);
        LorreniaGetLorreniaActivity activity = Robolectric.buildActivity(LorreniaGetLorreniaActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * getMapAsync answers through a callback, so a one-element array carries the map out of the
     * lambda. map[0] is returned at once, so this gives null unless the callback has already run
     * by the time getMapAsync returns.
     */
    private static GoogleMap map(LorreniaGetLorreniaActivity a) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    private static String markedCode(LorreniaGetLorreniaActivity a) {
        return ((TextView) a.findViewById(R.id.tvLorreniaCodePopUp)).getText().toString();
    }

    /**
     * The tolerance of 1e-3 degrees is about 110 m of latitude.
     */
    private static void assertCameraAt(LorreniaGetLorreniaActivity a, double lat, double lng) {
        LatLng target = map(a).getCameraPosition().target;
        assertEquals(lat, target.latitude, 1e-3);
        assertEquals(lng, target.longitude, 1e-3);
    }

    /**
     * The looper is drained after the click so the camera move and the marker update have happened
     * before the caller reads them.
     */
    private static void jumpTo(LorreniaGetLorreniaActivity a, String typed) {
        a.edtLorreniaInput.setText(typed);
        a.ivJumpTo.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theCodeFromTheIntentIsMarkedAtItsPointAndItsInfoWindowOpensTheCodeDialog() {
        LorreniaGetLorreniaActivity a = open(BANGALORE);
        assertEquals(BANGALORE, markedCode(a));
        assertCameraAt(a, 12.97153, 77.59459);
        // A code that comes from the intent opens at exactly zoom 17.
        assertEquals(17f, map(a).getCameraPosition().zoom, 0f);

        ((View) a.findViewById(R.id.tvLorreniaCodePopUp).getParent()).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("MainActivity"));
    }

    @Test
    public void aLongPressMarksThePressedPointWithItsCode() {
        LorreniaGetLorreniaActivity a = open(null);
        // The long press on the view carries no coordinates of its own, so the camera is first
        // centred on the point whose code the test expects, PARIS.
        map(a).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(48.8584, 2.2945), 17f));
        a.getSupportFragmentManager().findFragmentById(R.id.map).getView().performLongClick();
        assertEquals(PARIS, markedCode(a));
    }

    @Test
    public void enterCodeShowsTheCoachMarkOnceThenTheJumpPanelMovesToAShortTypedCode() {
        // The stored current code is BANGALORE while the intent carries PARIS, so the short code
        // typed at the jump step can only be completed from the stored one.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), PreferenceHelper.PrefFile.CURRENT_LORRENIA_CODE,
                PreferenceHelper.PrefKey.CURRENT_LORRENIA_CODE, BANGALORE);
        LorreniaGetLorreniaActivity a = open(PARIS);
        // On the first tap of the menu item the coach mark shows, because the first-time flag has
        // not yet been written.
        shadowOf(a).clickMenuItem(R.id.action_enter_lorrenia);
        assertEquals(View.VISIBLE, a.llCoachMark.getVisibility());

        a.btnCoachMarkOk.performClick();
        // One second of looper time lets the hide and slide animations finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, a.llCoachMark.getVisibility());
        // The read uses a default of true, so a false result proves the screen wrote the flag
        // rather than leaving it missing.
        assertFalse(PreferenceHelper.getBoolean(a, PreferenceHelper.PrefFile.Location_Locked,
                PreferenceHelper.PrefKey.GetLORRENIA_FirstTime, true));
        // The panel slides to just below the toolbar, within half a pixel, and ends fully opaque.
        assertEquals(a.getToolbar().getHeight(), a.llLorreniaJumpToContainer.getTranslationY(), 0.5f);
        assertEquals(1f, a.llLorreniaJumpToContainer.getAlpha(), 0f);

        // "EO5ZH" has five characters; the marked code and the camera show the full stored code
        // and its point.
        jumpTo(a, "EO5ZH"); // completed from the current code
        assertEquals(BANGALORE, markedCode(a));
        assertCameraAt(a, 12.97153, 77.59459);

        // A second tap toggles the panel: the coach mark stays hidden and the panel fades out to
        // alpha 0.
        shadowOf(a).clickMenuItem(R.id.action_enter_lorrenia);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, a.llCoachMark.getVisibility());
        assertEquals(0f, a.llLorreniaJumpToContainer.getAlpha(), 0f);
    }

    @Test
    public void aNineCharacterCodeGetsTheIPrefixAndACodeThatStaysInvalidIsRefused() {
        LorreniaGetLorreniaActivity a = open("495LG1KQIV"); // ten characters: Paris
        // "EEO5ZHLLS" has nine characters, so an "I" is put in front of it, giving the
        // ten-character "IEEO5ZHLLS" that is then marked and moved to.
        jumpTo(a, "EEO5ZHLLS");
        assertEquals("IEEO5ZHLLS", markedCode(a));
        assertCameraAt(a, 12.9715, 77.5946);

        jumpTo(a, "ABCDEFG"); // no current code to complete it
        // A code that is refused brings up the error dialog and leaves the previous marker in
        // place.
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("errorDialog"));
        assertEquals("IEEO5ZHLLS", markedCode(a));
    }

    @Test
    public void theMenuSetsTheMapTypeAndMapsTheMarkedCode() {
        LorreniaGetLorreniaActivity a = open(BANGALORE);
        // Hybrid is the map type before any menu choice is made.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map(a).getMapType());
        // Each pair is a menu id and the map type it must set; hybrid comes last, so the loop ends
        // back at the starting type.
        int[][] choices = {{R.id.action_normal, GoogleMap.MAP_TYPE_NORMAL}, {R.id.action_terrian, GoogleMap.MAP_TYPE_TERRAIN},
                {R.id.action_satelite, GoogleMap.MAP_TYPE_SATELLITE}, {R.id.action_hybride, GoogleMap.MAP_TYPE_HYBRID}};
        for (int[] choice : choices) {
            shadowOf(a).clickMenuItem(choice[0]);
            assertEquals(choice[1], map(a).getMapType());
        }
        // The "map it" item opens the same dialog tag as the info window does.
        shadowOf(a).clickMenuItem(R.id.action_mapIt);
        shadowOf(getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("MainActivity"));
    }
}
