/*
 * Exercises LightsControlActivity under Robolectric with a simulated back camera and a
 * TestScheduler in place of RxJava's computation scheduler, so blink timings move only when a test
 * advances the clock. open sets whether the device has a flash before the activity starts. torch
 * reads the torch mode of camera "0", and chosen and screen read a button's activated state and
 * the root background colour. SOS changes the torch as soon as the clock moves, while strobe ticks
 * pass through the main thread, so the strobe checks drain the looper after each clock step.
 */
package lorrenia.com.gleawfamily;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.androidbook.lorreniaFree.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lights screen: power, torch, SOS blink, strobe, white and red screen, and a phone without a flash. */
@RunWith(RobolectricTestRunner.class)
public class LightsControlTest {
    /**
     * Every computation timer the screen creates runs on this clock, and no time passes until
     * advanceTimeBy is called.
     */
    private final TestScheduler clock = new TestScheduler();
    private LightsControlActivity activity;

    @Before
    public void setUp() {
        // Installed before open builds the activity, so the screen's timers pick up the fake
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // Puts the real schedulers back so the fake clock does not leak into other test classes.
        RxJavaPlugins.reset();
    }

    private void open(boolean flash) {
        // The package feature and FLASH_INFO_AVAILABLE follow the same flag, so the device looks
        // the same whichever of the two the screen checks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        // The id "0" is the camera that torch() reads.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("0", back);
        activity = Robolectric.buildActivity(LightsControlActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private boolean torch() {
        return shadowOf(activity.getSystemService(CameraManager.class)).getTorchMode("0");
    }

    /** Whether the button shows its chosen (activated) image. */
    private boolean chosen(int id) {
        // An activated ImageView passes state_activated to its drawable, so finding that state in
        // the drawable's state set means the chosen image is shown.
        for (int state : ((ImageView) activity.findViewById(id)).getDrawable().getState()) {
            if (state == android.R.attr.state_activated) return true;
        }
        return false;
    }

    private int screen() {
        // The cast needs the root background to be a ColorDrawable and throws ClassCastException
        // otherwise.
        return ((ColorDrawable) activity.findViewById(R.id.rl_root).getBackground()).getColor();
    }

    /**
     * Advances only the fake clock; the main looper is not drained, so work posted to the main
     * thread has not run yet.
     */
    private boolean torchAfter(long millis) {
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        return torch();
    }

    @Test
    public void powerAndTorchLightTheFlashAgainAfterRedScreen() {
        open(true);
        // The torch button does nothing while the power is off.
        click(R.id.iv_Torch);
        assertFalse(torch());
        // Turning the power on chooses the torch and lights it without a separate tap.
        click(R.id.iv_power);
        assertTrue(chosen(R.id.iv_power));
        assertTrue(chosen(R.id.iv_Torch));
        assertTrue(torch());

        // The red screen turns the flash off; tapping the torch lights it again and unchooses the
        // red screen.
        click(R.id.iv_red_screen);
        assertFalse(torch());
        click(R.id.iv_Torch);
        assertTrue(torch());
        assertFalse(chosen(R.id.iv_red_screen));

        click(R.id.iv_power);
        assertFalse(torch());
        assertFalse(chosen(R.id.iv_power));
    }

    @Test
    public void sosBlinksInMorse() {
        open(true);
        click(R.id.iv_power);
        click(R.id.iv_sos);
        assertTrue(chosen(R.id.iv_sos));
        // S: three 300 ms flashes with 200 ms gaps, then 550 ms to O's 600 ms flashes.
        assertTrue(torch());
        assertFalse(torchAfter(300));
        assertTrue(torchAfter(200));
        assertFalse(torchAfter(300));
        assertTrue(torchAfter(200));
        assertFalse(torchAfter(300));
        // The 549 + 1 and 599 + 1 steps pin the gap and the O flash to their exact length, down to
        // a single millisecond.
        assertFalse(torchAfter(549));
        assertTrue(torchAfter(1));
        assertTrue(torchAfter(599));
        assertFalse(torchAfter(1));

        click(R.id.iv_power);
        // Five seconds of clock after power off leave the torch off, which shows that the blink
        // timer stopped toggling.
        assertFalse(torchAfter(5000));
    }

    @Test
    public void strobeFlashesAtTheSlidersRateOnTheMainThread() {
        open(true);
        click(R.id.iv_power);
        click(R.id.iv_flash);
        SeekBar slider = activity.findViewById(R.id.sb_flash_timer);
        // Strobe mode shows the rate slider and its speed label, and the torch stays off until the
        // first tick.
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvFast).getVisibility());
        assertFalse(torch());

        // At progress 800 the test steps the clock in 200 ms periods.
        slider.setProgress(800);
        // Every 200 ms the tick is handed to the main thread, which toggles the flash.
        assertFalse(torchAfter(200));
        shadowOf(getMainLooper()).idle();
        assertTrue(torch());
        torchAfter(200);
        shadowOf(getMainLooper()).idle();
        assertFalse(torch());

        // Switching to the white screen hides the slider, and one second of ticks afterwards
        // leaves the torch off.
        click(R.id.iv_white_screen);
        assertEquals(View.GONE, slider.getVisibility());
        torchAfter(1000);
        shadowOf(getMainLooper()).idle();
        assertFalse(torch());
    }

    @Test
    public void whiteScreenFillsTheWindowUntilPowerGoesOff() {
        open(true);
        click(R.id.iv_power);
        click(R.id.iv_white_screen);
        // The white screen paints the root and the status bar, and hides the circular controls and
        // the toolbar, while the power button stays visible so the user can leave this mode.
        assertEquals(Color.WHITE, screen());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.circularLayout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        assertTrue(activity.findViewById(R.id.iv_power).isShown());

        // Turning the power off restores a transparent background and shows the controls and the
        // toolbar again.
        click(R.id.iv_power);
        assertEquals(Color.TRANSPARENT, screen());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.circularLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void withoutAFlashOnlyTheScreensWorkAndRedIsChosen() {
        open(false);
        // Without a flash, every flash mode button is disabled and the red screen is chosen from
        // the start.
        assertFalse(activity.findViewById(R.id.iv_Torch).isEnabled());
        assertFalse(activity.findViewById(R.id.iv_sos).isEnabled());
        assertFalse(activity.findViewById(R.id.iv_flash).isEnabled());
        assertTrue(chosen(R.id.iv_red_screen));

        click(R.id.iv_power);
        // Power then paints both the root and the status bar red.
        assertEquals(Color.RED, screen());
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
    }
}
