/*
 * Checks the project's custom widgets inside the screens that host them, using synthetic touch
 * events and the Robolectric main looper. tap() sends a down and an up at a chosen x on the
 * vertical middle of a view, then runs posted work, so the clear icons at the right edge can be
 * hit or missed on purpose. The SOS handle and circular layout tests read real on-screen positions
 * after layout.
 */
package lorrenia.com.gleawfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.androidbook.lorreniaFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.widgets.ClearAbleEditText;

/**
 * The project's own widgets, as the screens that hold them use them.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Both events share one down time and are 10 ms apart, making a plain tap rather than a long
     * press.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theOffsetFieldClearsOnItsIconAndCopiesOnceLocked() {
        // The licence flag is set to false first, so MainActivity opens on its main content.
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), PreferenceHelper.PrefFile.STARTUPLICENCE,
                PreferenceHelper.PrefKey.STARTUPLICENCE, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClearAbleEditText offset = activity.findViewById(R.id.edtOffset);

        offset.setText("AB");
        // A third of the way across misses the icon, so the text stays.
        tap(offset, offset.getWidth() / 3f);
        assertEquals("AB", offset.getText().toString());
        // Two pixels from the right edge lands on the clear icon.
        tap(offset, offset.getWidth() - 2);
        assertEquals("", offset.getText().toString());

        offset.setText("CD");
        // Remember locks the field. Once the field is disabled, the icon tap copies the text to
        // the clipboard instead of clearing it.
        activity.findViewById(R.id.ibOffsetRemember).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offset.isEnabled());
        tap(offset, offset.getWidth() - 2);
        assertEquals("CD", offset.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CD", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void thePrivacyOffsetClearsOnItsIconOnlyWhileTheIconIsShown() {
        LorreniaToPrivateActivity activity = Robolectric.buildActivity(LorreniaToPrivateActivity.class).setup().get();
        EditText offset = activity.findViewById(R.id.et_offset);
        offset.setText("AB");
        tap(offset, offset.getWidth() - 2);
        assertEquals("", offset.getText().toString());

        offset.setText("CD");
        // With the drawables removed there is no icon to hit, so the same tap leaves the text.
        offset.setCompoundDrawables(null, null, null, null);
        tap(offset, offset.getWidth() - 2);
        assertEquals("CD", offset.getText().toString());
    }

    @Test
    @Config(instrumentedPackages = "lorrenia.com.gleawfamily.utils", shadows = DirectoryTest.BetaFlavour.class)
    public void theSosHandleStaysUnderTheFingerAfterTheLongPress() {
        // Instrumenting the utils package lets the BetaFlavour shadow from DirectoryTest replace
        // code there for this test.
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), PreferenceHelper.PrefFile.STARTUPLICENCE,
                PreferenceHelper.PrefKey.STARTUPLICENCE, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Touches go to the decor view, as on a device, so the screen's own touch dispatch decides
        // who handles them.
        View handle = activity.findViewById(R.id.ivSlider), window = activity.getWindow().getDecorView();
        int[] at = new int[2];
        handle.getLocationOnScreen(at);
        // Screen coordinates of the handle's centre, the same kind of coordinate the final
        // assertion compares.
        float x = at[0] + handle.getWidth() / 2f, y = at[1] + handle.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding still for one second before moving makes the long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The event time of 1100 ms matches the idled clock, and the finger moves 100 px to the
        // right.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_MOVE, x + 100, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        handle.getLocationOnScreen(at);
        // The handle's centre must end within 1 px of the finger.
        assertEquals(x + 100, at[0] + handle.getWidth() / 2f, 1);
    }

    @Test
    public void theLightsModesStandOnACircle() {
        // visible() attaches the window, so the circle is measured and laid out; otherwise every
        // size would be zero.
        LightsControlActivity activity = Robolectric.buildActivity(LightsControlActivity.class).setup().visible().get();
        ViewGroup circle = activity.findViewById(R.id.circularLayout);
        float cx = circle.getWidth() / 2f, cy = circle.getHeight() / 2f;
        double radius = -1;
        for (int i = 0; i < circle.getChildCount(); i++) {
            View child = circle.getChildAt(i);
            // Distance from the circle's centre to the child's centre.
            double r = Math.hypot(child.getLeft() + child.getWidth() / 2f - cx, child.getTop() + child.getHeight() / 2f - cy);
            // Each centre must be off the middle, and every child must stay within 1.5 px of the
            // first child's radius.
            assertTrue(r > 1);
            if (radius < 0) radius = r;
            assertEquals(radius, r, 1.5);
        }
        // At least five modes, so the circle check cannot pass with only one or two children.
        assertTrue(circle.getChildCount() >= 5);
    }
}
