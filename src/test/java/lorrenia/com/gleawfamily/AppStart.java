/*
 * Starts one activity under Robolectric as if it were launched on a device, then reports what it
 * shows. start() resolves the intent from system properties, seeds the device id, drives the
 * activity through setup and drains the main looper. It then prints the activity's texts and those
 * of each showing dialog fragment, and draws the decor view to an image. printTexts walks a view
 * tree depth first and only reads the views.
 */
package lorrenia.com.gleawfamily;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the manifest's launcher activity, or the one named by
 * -Dactivity=, with string extras from -Dextra.NAME=value, through the manifest's Application; prints
 * the texts on screen and writes a PNG of the window to target/. Not a test: surefire runs it only
 * when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity");
        // A name with a dot is taken as a full class name;
        // -Dactivity=LorreniaDartCalculationActivity becomes
        // lorrenia.com.gleawfamily.LorreniaDartCalculationActivity.
        Intent intent = name == null || name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name.contains(".") ? name : "lorrenia.com.gleawfamily." + name);
        for (String key : System.getProperties().stringPropertyNames()) {
            // -Dextra.mode=map puts the string extra "mode" with the value "map", since the six
            // characters of the prefix are cut off.
            if (key.startsWith("extra.")) intent.putExtra(key.substring(6), System.getProperty(key));
        }
        // A device has an ANDROID_ID, which the app sends its server as device_id; Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9b7d1e4f60");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs work the activity posted to the main thread during setup, so the texts and the
        // drawing include its results.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Activity: " + cls.getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Dialogs draw in their own windows, outside the activity's decor view, so each
                // fragment with a created dialog is walked separately.
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    System.out.println("Dialog " + f.getClass().getSimpleName() + ":");
                    printTexts(((DialogFragment) f).getDialog().getWindow().getDecorView(), "  ");
                }
            }
        }
        // Bitmap.createBitmap refuses a zero width or height, so a view that was never laid out
        // still gives a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory and named after the activity, so each run
        // overwrites the previous image of the same screen.
        String png = "target/" + cls.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window drawn to " + png);
    }

    private static void printTexts(View view, String indent) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Buttons and edit fields are TextViews too. An empty one prints its hint in brackets,
            // and one with neither text nor hint prints nothing. Every line gets the same indent,
            // whatever its depth.
            if (text.length() > 0) System.out.println(indent + text);
            else if (hint != null) System.out.println(indent + "[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }
}
