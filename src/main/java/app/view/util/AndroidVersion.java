package app.view.util;

import android.os.Build;

/**
 * Platform version checks used by {@link DrawableUtils}.
 */
public final class AndroidVersion {

    private AndroidVersion() {
    }

    /**
     * @return true from Lollipop (API 21), where RippleDrawable exists
     */
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * @return true from Nougat (API 24), where the state list fades between colours as well
     */
    public static boolean needsFadeDuration() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
