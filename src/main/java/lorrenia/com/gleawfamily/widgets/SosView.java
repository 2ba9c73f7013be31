/*
 * A slide-to-trigger SOS control. inflateView adds the layout to this frame and binds its views,
 * and the binding routes long clicks on the handle to onLongClick, which arms dragging and
 * attaches this view as the handle's touch listener. onMeasure records the handle's left edge and
 * width and the track's width after layout. onTouch moves the handle within those limits and, on
 * release past 30% of the track, calls the listener after 500 ms. Every release or cancel disarms
 * dragging, removes the touch listener and restores the idle visuals.
 */
package lorrenia.com.gleawfamily.widgets;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;

public class SosView extends FrameLayout implements View.OnTouchListener {

    /**
     * Package-private so SosView_ViewBinding can assign them; they are null until inflateView
     * binds.
     */
    View llSwipeSosContainer;
    TextView tvHoldSwipe;
    AppCompatImageView ivSosSwipe;
    OnSosSwitchedListener onSosSwitchedListener;
    /**
     * True from a long click until the next release or cancel.
     */
    private boolean dragging = false;
    /**
     * Added to the raw finger x to get the handle's x within its parent.
     */
    private float dragOffsetX;
    /**
     * Set by the runnables posted in onMeasure. Until they run, these and the widths are 0, and no
     * move passes the range check.
     */
    private float minX;
    private float containerX;
    private int handleWidth;
    private int containerWidth;

    public SosView(Context context) {
        super(context);
        inflateView();
    }

    private void inflateView() {
        LayoutInflater layoutInflater;
        layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the layout's views to this frame, which must happen before
        // binding so their ids can be found.
        layoutInflater.inflate(R.layout.slidetounlock_lt,this, true);
        ButterKnife.bind(this, this);
    }

    public OnSosSwitchedListener getOnSosSwitchedListner() {
        return onSosSwitchedListener;
    }

    /**
     * Long-pressing the handle arms dragging. The handle has this touch listener only while armed,
     * so the press-down has passed: the offset from screen to track coordinates is taken here.
     * Returning false leaves the long click unconsumed.
     */
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.ivSlider:
                this.dragging = true;
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                dragOffsetX = view.getX() - location[0];
                ivSosSwipe.setOnTouchListener(this);
                llSwipeSosContainer.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_swipe_sos_selected));
                tvHoldSwipe.animate().alpha(0.0F).setDuration(500).start();
                ivSosSwipe.setImageResource(R.drawable.ic_sos_switch_sel);
                break;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ivSosSwipe.post(() -> {
            Rect dragHandleBounds = new Rect();
            ivSosSwipe.getLocalVisibleRect(dragHandleBounds);
            minX = dragHandleBounds.left;
            handleWidth = dragHandleBounds.width();
        });

        ivSosSwipe.post(() -> {
            Rect containerBounds = new Rect();
            llSwipeSosContainer.getLocalVisibleRect(containerBounds);
            containerX = containerBounds.left;
            containerWidth = containerBounds.width();
            // containerWidth and containerX end up as getWidth and getX, replacing the rectangle
            // values set just above.
            containerWidth = llSwipeSosContainer.getWidth();
            containerX = llSwipeSosContainer.getX();
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.dragging) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Recomputed if a new press arrives while still armed.
                    dragOffsetX = v.getX() - event.getRawX();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // handleX centres the handle under the finger. Moves that would put it outside
                    // [minX, containerWidth - handleWidth) are dropped, not clamped, so the handle
                    // stays on the track.
                    float handleX = event.getRawX() + dragOffsetX - (v.getWidth() / 2);
                    Log.d("xx", "N :" + handleX + ": L W " + containerWidth + " :" + containerX + " :Total " + (containerWidth + containerX + handleWidth));
                    // Example: with minX 0, containerWidth 500 and handleWidth 100, a handleX of
                    // 350 moves the handle and 420 is dropped.
                    if (handleX >= minX && handleX < (containerWidth - handleWidth)) {
                        v.animate().x(handleX).setDuration(0).start();
                    }

                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Released past 30% of the track: trigger the SOS; a cancelled drag only resets
                    if (event.getAction() == MotionEvent.ACTION_UP && v.getX() >= containerWidth * 0.3) {
                        // The listener is read when the delay ends, so one cleared during the 500
                        // ms is not called; Handler() uses the looper of the thread handling the
                        // touch.
                        new Handler().postDelayed(() -> {
                            if (onSosSwitchedListener != null) onSosSwitchedListener.onSosSwitched();
                        }, 500);
                    }
                    this.dragging = false;
                    // With the listener removed, later touches do nothing here until the next long
                    // click arms it again.
                    ivSosSwipe.setOnTouchListener(null);
                    llSwipeSosContainer.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_swipe_sos));
                    tvHoldSwipe.animate().alpha(1.0F).setDuration(500).start();
                    ivSosSwipe.setImageResource(R.drawable.ic_sos_switch);
                    // The handle slides back to minX over 500 ms, the same time as the trigger
                    // delay.
                    v.animate().x(minX).setDuration(500).start();
                    break;

                // Other actions while armed are left unhandled; every other path, including
                // touches while not armed, returns true.
                default:
                    return false;

            }
        }
        return true;
    }

    public void setOnSosSwitchedListner(OnSosSwitchedListener listner) {
        this.onSosSwitchedListener = listner;
    }

    public SosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public interface OnSosSwitchedListener {
        void onSosSwitched();
    }
}
