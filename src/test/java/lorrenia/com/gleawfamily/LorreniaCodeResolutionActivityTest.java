/*
 * Checks that LorreniaCodeResolutionActivity keeps exactly one of its 8- and 10-character options
 * checked and stores the choice in the LORRENIA_PRO preferences. A second instance, built within
 * the same test, reads the stored value back, because Robolectric keeps shared preferences for the
 * whole test.
 */
package lorrenia.com.gleawfamily;

import android.widget.RadioButton;

import com.androidbook.lorreniaFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lorrenia.com.gleawfamily.utils.PreferenceHelper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The code length screen: the chosen length is stored and shown again on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class LorreniaCodeResolutionActivityTest {

    private static boolean checked(LorreniaCodeResolutionActivity a, int id) {
        return ((RadioButton) a.findViewById(id)).isChecked();
    }

    /**
     * The default of 0 tells "never stored" apart from either length.
     */
    private static int stored(LorreniaCodeResolutionActivity a) {
        return PreferenceHelper.getIntOrDefault(a, PreferenceHelper.PrefFile.LORRENIA_PRO, PreferenceHelper.PrefKey.LORRENIA_CODE_RESOLUTION, 0);
    }

    @Test
    public void theChosenLengthIsStoredAndRestored() {
        LorreniaCodeResolutionActivity a = Robolectric.buildActivity(LorreniaCodeResolutionActivity.class).setup().get();
        // With nothing stored, the 10-character option is checked.
        assertTrue(checked(a, R.id.rb_select_10_char));
        // The tap goes to the row around the radio button, not to the button itself, and the
        // looper is drained so any posted work has run.
        a.findViewById(R.id.rl_8_chars).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(checked(a, R.id.rb_select_8_char));
        assertFalse(checked(a, R.id.rb_select_10_char));
        assertEquals(8, stored(a));

        LorreniaCodeResolutionActivity again = Robolectric.buildActivity(LorreniaCodeResolutionActivity.class).setup().get();
        assertTrue(checked(again, R.id.rb_select_8_char));
        assertFalse(checked(again, R.id.rb_select_10_char));
        // This tap goes to the radio button itself, and the stored value is checked without
        // draining the looper.
        again.findViewById(R.id.rb_select_10_char).performClick();
        assertFalse(checked(again, R.id.rb_select_8_char));
        assertEquals(10, stored(again));
    }
}
