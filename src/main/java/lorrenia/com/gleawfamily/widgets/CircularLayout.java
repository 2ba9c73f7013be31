/*
 * Measurement and layout share one rule: both skip GONE children and size the circle from the
 * largest measured side of any visible child. onMeasure must run first, since onLayout reads the
 * measured sizes it leaves behind and recomputes the radius from the final bounds.
 */
package lorrenia.com.gleawfamily.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its visible children out evenly on a circle, the first at the top and the rest clockwise.
 * The circle is as large as the layout allows with every child inside it; each child's centre
 * sits on the circle.
 */
public class CircularLayout extends ViewGroup {

    public CircularLayout(Context context) {
        super(context);
    }

    public CircularLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int largestChild = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            largestChild = Math.max(largestChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        // Wrapping content: room for a circle whose circumference fits the children side by side.
        int visible = visibleChildCount();
        // Example: four visible children, largest 100 px: ceil(100 * 4 / π) = ceil(127.3) = 128,
        // plus 100 = 228 px, so each centre on the circle still leaves half a child of room at the
        // edge; one child or none needs only the largest child itself.
        int wanted = visible <= 1 ? largestChild
                : (int) Math.ceil(largestChild * visible / Math.PI) + largestChild;
        int width = resolveSize(Math.max(wanted + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(wanted + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentWidth = (r - l) - getPaddingLeft() - getPaddingRight();
        int contentHeight = (b - t) - getPaddingTop() - getPaddingBottom();
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;

        int largestChild = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                largestChild = Math.max(largestChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
            }
        }
        int visible = visibleChildCount();
        // Subtracting the largest child keeps every child inside the smaller content side, e.g.
        // content 300x400 with largest 100 gives radius 100; with one child the radius is 0 so it
        // sits at the centre, and a child larger than the content clamps the radius to 0.
        float radius = visible <= 1 ? 0f : Math.max(0f, (Math.min(contentWidth, contentHeight) - largestChild) / 2f);
        // No visible children would divide by zero, so the step is left at 0.
        double step = visible == 0 ? 0 : 2 * Math.PI / visible;

        // Counts only laid-out children, so GONE children leave no gap in the spacing.
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Angle 0 is straight up; angles grow clockwise.
            double angle = index * step;
            float x = centerX + (float) (radius * Math.sin(angle));
            // Screen y grows downward, hence the minus; e.g. index 1 of 4 gives angle π/2, which
            // puts the child at the right of the centre.
            float y = centerY - (float) (radius * Math.cos(angle));
            int childLeft = Math.round(x - child.getMeasuredWidth() / 2f);
            int childTop = Math.round(y - child.getMeasuredHeight() / 2f);
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            index++;
        }
    }

    private int visibleChildCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                count++;
            }
        }
        return count;
    }
}
