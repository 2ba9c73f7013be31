/*
 * Text field that keeps its four compound drawables and turns a press near one of them into a
 * click callback. setCompoundDrawables stores the drawables and installs a default listener that
 * clears the text when the right drawable is hit. setDrawableClickListener replaces that listener.
 * onTouchEvent hit-tests each press in the order left, right, top, bottom, and cancels the event
 * on a hit. As a tooltip callback, the field copies its text to the clipboard.
 */
package lorrenia.com.gleawfamily.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText
import lorrenia.com.gleawfamily.utils.Utility
import it.sephiroth.android.library.tooltip.Tooltip

class EditDrawableText : EditText, Tooltip.Callback {
    /**
     * Copies of the drawables last passed to setCompoundDrawables, used for hit-testing; a null
     * side is not tested.
     */
    private var drawableRight: Drawable? = null
    private var drawableLeft: Drawable? = null
    private var drawableTop: Drawable? = null
    private var drawableBottom: Drawable? = null
    /**
     * Position of the latest press in view pixels, truncated to whole numbers.
     */
    private var touchX: Int = 0
    private var touchY: Int = 0
    private var drawableClickListener: OnDrawableClickListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){

    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){

    }

    override fun onTooltipClose(view: Tooltip.TooltipView?, fromUser: Boolean, containsTouch: Boolean) {
        // Copies the field's text only when the tooltip closes with the touch inside it.
        if(containsTouch) {
            Utility.copyToClipboard(context, text.toString(), true)
        }
    }

    override fun onTooltipShown(view: Tooltip.TooltipView?) {

    }

    override fun onTooltipFailed(view: Tooltip.TooltipView?) {

    }

    override fun onTooltipHidden(view: Tooltip.TooltipView?) {

    }



    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only a press can hit a drawable; moves and releases go straight to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.x.toInt()
            touchY = event.y.toInt()
            if (drawableLeft != null) {
                val rLeft = drawableLeft!!.bounds
                // touch tolerance of 13 dp around the left drawable
                val tolerance = (13 * getResources().getDisplayMetrics().density + 0.5).toInt()

                // On a miss, the point is shifted up and left by the tolerance. A coordinate whose
                // shift reaches zero or below keeps its raw value, and y is lowered to x when x is
                // smaller. With tolerance 26 and a touch at (30, 50): (4, 24), then y becomes 4,
                // so (4, 4) is tested.
                var x = touchX
                var y = touchY
                if(!rLeft.contains(x,y)) {
                    x = touchX-tolerance
                    y = touchY-tolerance
                    if (x <= 0)
                        x = touchX;
                    if (y <= 0)
                        y = touchY
                    if (x < y)
                        y = x;
                }
                if (rLeft.contains(x, y)) {
                    if (drawableClickListener != null) {
                        drawableClickListener!!.onDrawableClick(DrawablePosition.LEFT)
                        // Turning the press into a cancel and returning false leaves it
                        // unconsumed, so no gesture continues from it.
                        event.action = MotionEvent.ACTION_CANCEL
                        return false
                    }
                }
            }


            if (drawableRight != null) {

                val rRight = drawableRight!!.bounds
                //right needs 13 pixels more space
                var x = touchX + 13
                var y = touchY - 13
                // x now measures from the right edge: width 600 and a touch at (560, 40) give x =
                // 600 - 573 = 27 and y = 27.
                x = width - x
                if (x <= 0) {
                    // A touch within 13 px of the right edge gives x <= 0 and is moved back by 13.
                    x += 13
                }
                if (y <= 0)
                    y = touchY

                if (rRight.contains(x, y)) {
                    if (drawableClickListener != null) {
                        drawableClickListener!!.onDrawableClick(DrawablePosition.RIGHT)
                        event.action = MotionEvent.ACTION_CANCEL
                        return false
                    }
                }

                // While a right drawable exists, every press ends here, so top and bottom are only
                // tested when there is none.
                return super.onTouchEvent(event)
            }

            if (drawableTop != null) {

                // With width 400, all paddings 20 and a 48x48 drawable, the centre is 200, so x
                // from 163 to 237 and y up to 81 count.
                val rTop = drawableTop!!.bounds
                // Compares the horizontal distance from the content centre with half the drawable
                // width plus 13 px, and the touch must lie within the drawable's height plus 13 px
                // of the top padding.
                if (Math.abs((width - paddingLeft - paddingRight) / 2 + paddingLeft - touchX) <= rTop.width() / 2 + 13
                        && touchY <= paddingTop + rTop.height() + 13) {
                    // The listener is non-null here, because setting a top drawable always goes
                    // through setCompoundDrawables, which installs one.
                    drawableClickListener!!.onDrawableClick(DrawablePosition.TOP)
                    event.action = MotionEvent.ACTION_CANCEL
                    return false
                }
            }

            if (drawableBottom != null) {

                val rBottom = drawableBottom!!.bounds
                // Mirrors the top test, measuring the height band up from the bottom padding.
                if (Math.abs((width - paddingLeft - paddingRight) / 2 + paddingLeft - touchX) <= rBottom.width() / 2 + 13
                        && touchY >= height - paddingBottom - rBottom.height() - 13) {
                    drawableClickListener!!.onDrawableClick(DrawablePosition.BOTTOM)
                    event.action = MotionEvent.ACTION_CANCEL
                    return false
                }
            }


        }

        return super.onTouchEvent(event)
    }

    override fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {

        // A null argument removes that drawable, so it is no longer hit-tested.
        drawableLeft = left
        drawableRight = right
        drawableTop = top
        drawableBottom = bottom

        super.setCompoundDrawables(left, top, right, bottom)
        // The built-in listener clears the text on the right drawable; a listener set earlier is kept.
        if (drawableClickListener == null) drawableClickListener = object : OnDrawableClickListener {
            override fun onDrawableClick(target: DrawablePosition) {
                if (target == DrawablePosition.RIGHT) {
                    setText("")
                }
            }
        }
    }

    /**
     * Replaces any listener, including the default one. setCompoundDrawables only installs the
     * default when none is set, so it does not come back.
     */
    fun setDrawableClickListener(onDrawableClickListener: OnDrawableClickListener) {
        this.drawableClickListener = onDrawableClickListener
    }

}
