/*
 * Resolves the launcher intent from the merged manifest, checks that it targets MainActivity, and
 * starts that activity to confirm the application class, the placeholder location text, the
 * visible code field and the six menu buttons.
 */
package lorrenia.com.gleawfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void theManifestsLauncherShowsTheCodeFieldAndTheMenu() {
        // The package manager resolves the activity that declares the launcher category, so this
        // fails if another activity becomes the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // The application class named in the manifest is the one created for the activity.
        assertTrue(activity.getApplication() instanceof LorreniaApplication);
        // No fix has arrived yet, so the label still shows its placeholder.
        assertEquals("Calculating Location", ((TextView) activity.findViewById(R.id.tvCalculatedLocation)).getText().toString());
        assertTrue(activity.findViewById(R.id.edtDestinationLorreniaCode).isShown());
        // Only visibility is checked here; what each button does is covered in MainActivityTest.
        for (int id : new int[]{R.id.btnLorreniaMap, R.id.btnLorreniaThisWay, R.id.btnLorreniaShare,
                R.id.btnLorreniaVerbal, R.id.btnLorreniaDirectory, R.id.btnGetLorrenia}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
