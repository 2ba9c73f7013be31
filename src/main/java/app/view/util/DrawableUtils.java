/*
 * Builds view background drawables that show a normal color and an activated color.
 * createRippleDrawable turns the two colors into a state list and, on Lollipop and later, wraps
 * that list in a RippleDrawable whose ripple is confined by a rounded-rectangle mask. On earlier
 * versions it returns the bare state list, and the pressed state stands in for the ripple as touch
 * feedback.
 */
package app.view.util;

import android.support.v4.view.ViewCompat;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import java.util.Arrays;

/**
 * Utility class for Drawable management.
 *
 */
public final class DrawableUtils {

    /**
     * Sets the background of a view through the support {@link ViewCompat#setBackground(View, Drawable)}.
     *
     * @param view the view to set the background
     * @param drawable the {@link Drawable}
     */
    public static void setBackground(View view, Drawable drawable) {
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * Eight radii give an x and a y radius for each of the four corners, all 3. The null inset and
     * inner radii make the shape solid. The shape serves only as the ripple mask, so the ripple
     * stays inside the rounded outline.
     */
    private static Drawable createShapeDrawable(int color) {
        float[] outerR = new float[8];
        Arrays.fill(outerR, 3f);
        RoundRectShape r = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(r);
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public static Drawable createRippleDrawable(
            int normalColor,
            int activateColor,
            int rippleColor) {

        // The rippleColor argument is used only on the Lollipop branch; older versions get no
        // ripple at all.
        Drawable selector = createStateListDrawable(normalColor, activateColor);
        return AndroidVersion.isLollipopOrLater() ?
                new RippleDrawable(ColorStateList.valueOf(rippleColor), selector, createShapeDrawable(normalColor)) :
                selector;
    }

    private static StateListDrawable createStateListDrawable(
            int normalColor,
            int activateColor) {

        // Create the state list
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so an item that is both
        // activated and pressed shows the activated color.
        states.addState(new int[]{android.R.attr.state_activated}, createColorDrawable(activateColor));
        if (!AndroidVersion.isLollipopOrLater()) {
            // Without a ripple, pressing reuses the activated color as the only touch feedback.
            states.addState(new int[]{android.R.attr.state_pressed}, createColorDrawable(activateColor));
        }
        // An empty state set matches every state, so this entry must be added last or it would
        // hide the entries above.
        states.addState(new int[]{}, createColorDrawable(normalColor));
        // The 200 ms cross-fade between colors applies before Lollipop, or whenever
        // needsFadeDuration reports it is needed.
        if (!AndroidVersion.isLollipopOrLater() || AndroidVersion.needsFadeDuration()) {
            states.setEnterFadeDuration(200);
            states.setExitFadeDuration(200);
        }
        return states;
    }

    /**
     * Create a {@link ColorDrawable}
     *
     * @param color the color integer
     */
    public static ColorDrawable createColorDrawable(int color) {
        return new ColorDrawable(color);
    }
}
