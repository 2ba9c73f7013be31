package app.view.util;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;

/**
 * Helper class for logging the name of a class and / or it's position.
 *
 */
public final class ObjectUtils {

    public static int getScrollPosition(RecyclerView recyclerView) {
        return new eu.davidea.flexibleadapter.common.FlexibleLayoutManager(recyclerView).findFirstVisibleItemPosition();
    }

    /**
     * Get the name of the simple class of an object.
     *
     * @return the simple class name of the object, or "null"
     */
    public static String getSimpleClassName(Object obj) {
        // Returns the text "null" for a null object, so log messages never throw here.
        return obj == null ? "null" : obj.getClass().getSimpleName();
    }

    /**
     * Converts the passed selection mode code in string representation.
     *
     * @param mode the selection mode code
     * @return the string identifier of the selected selection mode
     */
    @SuppressLint("SwitchIntDef")
    public static String selectionModeName(int mode) {
        // Every code other than 1 and 2, including 0 and negatives, maps to "IDLE".
        switch (mode) {
            case 1:
                return "SINGLE";
            case 2:
                return "MULTI";
            default:
                return "IDLE";
        }
    }
}
