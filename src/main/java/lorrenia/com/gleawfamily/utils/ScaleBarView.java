/*
 * Draws a map scale bar in a semi-transparent box at the left edge, labelled in metric below the
 * bar and in imperial above it. The constructor sets up the paints and converts the dp sizes to
 * pixels once, from the display metrics. On each draw, the GoogleMap projection gives the distance
 * in metres across the screen's width at mid-height; the bar takes a quarter of that, rounds it
 * down to a round figure and sizes itself to match. drawScaleBar then paints the box, the bar,
 * five ticks and both labels from those figures. refresh invalidates the view so the whole
 * calculation runs again.
 */
package lorrenia.com.gleawfamily.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.text.TextPaint;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public class ScaleBarView extends View {
    //region fields
    private Context context;
    private int screenWidth;
    private int screenHeight;
    private final GoogleMap map;
    private Paint textPaint;
    private Paint backgroundPaint;
    private Paint linePaint;

    private float density;

    private float horizontalPaddingDp = 4;
    private float tickHeightDp = 8;
    private float barHeightDp = 18;
    private float textOffsetDp = 9;
    private float strokeHeightDp = 2;
    private float textSizeDp = 12;
    private float bottomMarginDp = 210;
    private float minWidthDp = 150;
    private String unitLabel;
    private String altUnitLabel;
    private float paddingPx;
    private float tickHeightPx;
    private float barHeightPx;
    private int barTop;
    private float extraHeightPx;

    private Location leftLocation;
    private Location rightLocation;

    /*
    * The distance of the scalebar from the middle of the left side to the middle of the right side.
    * The distance is calculated by this percentage times the width of the screen in pixels. A
    * smaller percentage will lead to a small scalebar (of fewer units of distance) while a larger
    * percentage will lead to a longer scalebar.
    * */
    private static float scaleFraction = .25f;
    //endregion

    public ScaleBarView(Context context, GoogleMap map) {
        super(context);
        this.context = context;
        this.map = map;

        this.textPaint = new TextPaint();
        this.textPaint.setARGB(255, 255, 255,255);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setARGB(80, 0, 0,0);
        this.backgroundPaint.setAntiAlias(true);

        this.linePaint = new Paint();
        this.linePaint.setARGB(255, 255, 255,255);
        this.linePaint.setAntiAlias(true);

        // The provider name is only a label. These two Locations are reused on every draw to
        // measure the distance.
        leftLocation = new Location("none");
        rightLocation = new Location("none");

        density = this.context.getApplicationContext().getResources().getDisplayMetrics().density;
        screenWidth = this.context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        // barTop sits bottomMarginDp above the bottom of the screen: a screen 1920 px high at
        // density 3 gives 1920 − 630 = 1290 px.
        barTop = (int)(screenHeight - bottomMarginDp * density);
        paddingPx = horizontalPaddingDp * density;
        tickHeightPx = tickHeightDp * density;
        barHeightPx = barHeightDp * density;
        extraHeightPx = strokeHeightDp * density;
    }

    public void refresh(String unit) {
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // At zoom 1 or below nothing is drawn, and the view stays blank.
        if (this.map.getCameraPosition().zoom > 1) {
            Point point = new Point();
            point.set(0, screenHeight / 2);
            LatLng leftLatLng = this.map.getProjection().fromScreenLocation(point);
            point.set(screenWidth, screenHeight / 2);
            LatLng rightLatLng = this.map.getProjection().fromScreenLocation(point);
            leftLocation.setLatitude(leftLatLng.latitude);
            leftLocation.setLongitude(leftLatLng.longitude);
            rightLocation.setLatitude(rightLatLng.latitude);
            rightLocation.setLongitude(rightLatLng.longitude);
            float screenHorizontalDistanceMeters = leftLocation.distanceTo(rightLocation);
            float scaleBarMeters = scaleFraction * screenHorizontalDistanceMeters;
            float scaleBarUnits;
            int distanceOrder;

            // The bar switches to km only above 1000 m, so exactly 1000 m is still shown in
            // metres.
            if(scaleBarMeters > 1000){
                this.unitLabel = "km";
                scaleBarUnits = scaleBarMeters / 1000;
            }
            else{
                this.unitLabel = "m";
                scaleBarUnits = scaleBarMeters;
            }
            // smallest power of ten above the distance, at least 10
            distanceOrder = 1;
            // For 437 m, distanceOrder goes 10, 100, then 1000, which ends the loop; dividing by
            // 10 gives 100, and scaleDistance is 4 × 100 = 400 m. For 3.7 km the loop stops at 10,
            // the order is 1, and the bar shows 3 km.
            do {
                distanceOrder *= 10;
            } while (distanceOrder <= scaleBarUnits);
            distanceOrder /= 10;
            float scaleDistance = (int)(scaleBarUnits / distanceOrder) * distanceOrder;
            float altDistance;
            if(this.unitLabel.equals("km")){
                // Miles and feet are converted from the rounded figure, so the second label is
                // usually not round: 400 m reads 1312.3 feet.
                altDistance = (float)(scaleDistance * .62137);
                this.altUnitLabel = "mile";
            } else {
                altDistance = (float)(scaleDistance * 3.2808);
                this.altUnitLabel = "feet";
            }
            // scaleBarMeters / scaleBarUnits is 1000 in km and 1 in m, which turns scaleDistance
            // back into metres before it is scaled to pixels. A 1080 px screen spanning 1748 m
            // gives 437 m, rounded to 400 m, so the bar is 1080 × 400 / 1748 ≈ 247 px long.
            float scaleBarDistance = screenWidth * scaleDistance / screenHorizontalDistanceMeters * scaleBarMeters / scaleBarUnits;
            // String.format uses the default locale, so the decimal mark in the second label
            // follows the device settings.
            String scaleBarText = String.format("%.0f %s", scaleDistance, this.unitLabel);
            String scaleBarAltText = String.format("%.1f %s", altDistance, this.altUnitLabel);
            this.textPaint.setTextSize(this.textSizeDp * this.density);
            float backgroundWidth = scaleBarDistance + this.textPaint.measureText(scaleBarText) / 2 + this.paddingPx * 2;
            this.drawScaleBar(canvas, backgroundWidth, scaleBarDistance, scaleBarText, scaleBarAltText );
        }
    }

    private void drawScaleBar(Canvas canvas, float backgroundWidth, float scaleBarDistance, String scaleBarText, String scaleBarAltText){
        // The text paint centres each label on its x, so the box extends half the imperial label's
        // width past the right tick, plus padding on both sides, to keep that label inside it.
        float rectRight = scaleBarDistance + this.textPaint.measureText(scaleBarAltText) / 2 + this.paddingPx * 2;
        canvas.drawRect(
                0,
                barTop,
                rectRight,
                barTop + barHeightPx + this.textPaint.getFontSpacing() + extraHeightPx,
                backgroundPaint);
        canvas.drawLine(this.paddingPx,
                barTop + barHeightPx,
                this.paddingPx + scaleBarDistance,
                barTop + barHeightPx,
                linePaint);
        // The end ticks span the full tick height, the middle tick two thirds of it and the
        // quarter ticks half of it, all centred on the bar line.
        canvas.drawLine(this.paddingPx,
                barTop + barHeightPx - tickHeightPx / 2,
                this.paddingPx,
                barTop + barHeightPx + tickHeightPx / 2,
                linePaint);
        canvas.drawLine(this.paddingPx + scaleBarDistance,
                barTop + barHeightPx - tickHeightPx / 2,
                this.paddingPx + scaleBarDistance,
                barTop + barHeightPx + tickHeightPx / 2,
                linePaint);
        canvas.drawLine(this.paddingPx + scaleBarDistance / 2,
                barTop + barHeightPx - tickHeightPx / 3,
                this.paddingPx + scaleBarDistance / 2,
                barTop + barHeightPx + tickHeightPx / 3,
                linePaint);
        canvas.drawLine(this.paddingPx + scaleBarDistance / 4,
                barTop + barHeightPx - tickHeightPx / 4,
                this.paddingPx + scaleBarDistance / 4,
                barTop + barHeightPx + tickHeightPx / 4,
                linePaint);
        canvas.drawLine(this.paddingPx + scaleBarDistance * 3 / 4,
                barTop + barHeightPx - tickHeightPx / 4,
                this.paddingPx + scaleBarDistance * 3 / 4,
                barTop + barHeightPx + tickHeightPx / 4,
                linePaint);
        // The metric label's baseline is one font spacing below the bar, and the imperial label's
        // is one font spacing below barTop; both are centred on the right tick.
        canvas.drawText(
                scaleBarText,
                this.paddingPx + scaleBarDistance,
                barTop + this.barHeightPx + this.textPaint.getFontSpacing(),
                textPaint);
        canvas.drawText(
                scaleBarAltText,
                this.paddingPx + scaleBarDistance,
                barTop + this.textPaint.getFontSpacing(),
                textPaint);
    }
}
