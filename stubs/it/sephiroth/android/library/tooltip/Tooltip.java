// Stand-in for target-tooltip's Tooltip (it.sephiroth.android.library.tooltip, 1.3.x API): shows the
// text in a small PopupWindow above or below the anchor view; a touch the close policy names, or its
// timeout, closes it and tells the Callback whether the touch was inside.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {
    /** The tooltip shown for each id; showing another with the same id hides it. */
    private static final SparseArray<TooltipView> shown = new SparseArray<>();

    private Tooltip() {
    }

    /** Where the tooltip goes relative to its anchor. */
    public enum Gravity {
        /**
         * Only TOP and BOTTOM exist in this stub; the library's Gravity also has LEFT, RIGHT and
         * CENTER.
         */
        TOP, BOTTOM
    }

    public interface Callback {
        void onTooltipClose(TooltipView tooltip, boolean fromUser, boolean containsTouch);

        void onTooltipFailed(TooltipView view);

        void onTooltipShown(TooltipView view);

        void onTooltipHidden(TooltipView view);
    }

    public interface TooltipView {
        void show();

        void hide();
    }

    /**
     * Which touches close the tooltip: inside it, outside it. (The consume flags of the library do
     * not apply: a popup window cannot hold back a touch meant for the window below.)
     */
    public static final class ClosePolicy {
        boolean inside;
        boolean outside;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            inside = close;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outside = close;
            return this;
        }
    }

    public static final class Builder {
        final int id;
        View anchor;
        Gravity gravity = Gravity.TOP;
        ClosePolicy closePolicy = new ClosePolicy();
        long closeDelay = -1;
        CharSequence text;
        long activateDelay;
        int maxWidth;
        int styleId;
        boolean arrow = true;
        Callback callback;
        boolean built;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        /** A positive delay closes the tooltip on its own after that many milliseconds. */
        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            this.closePolicy = policy;
            this.closeDelay = milliseconds;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Touches within this many milliseconds of showing do not close the tooltip. */
        public Builder activateDelay(long milliseconds) {
            this.activateDelay = milliseconds;
            return this;
        }

        /** Pixels. */
        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** A style (android:background, android:textColor, android:padding ...) for the text view. */
        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        /** No overlay on the anchor is drawn here; the one caller turns it off. */
        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder withCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder build() {
            if (anchor == null) throw new IllegalStateException("Tooltip needs an anchor");
            built = true;
            return this;
        }
    }

    public static TooltipView make(Context context, Builder builder) {
        if (!builder.built) throw new IllegalArgumentException("Builder not built");
        return new PopupTooltip(context, builder);
    }

    private static final class PopupTooltip implements TooltipView {
        private final Builder builder;
        private final PopupWindow popup;
        private final View content;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable timeout = () -> close(false, false);
        private long shownAt;

        PopupTooltip(Context context, Builder builder) {
            this.builder = builder;
            TextView text = new TextView(context, null, 0, builder.styleId);
            text.setText(builder.text);
            if (builder.maxWidth > 0) text.setMaxWidth(builder.maxWidth);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
            boolean below = builder.gravity == Gravity.BOTTOM;
            text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (!below) layout.addView(text);
            if (builder.arrow) {
                int size = Math.round(8 * context.getResources().getDisplayMetrics().density);
                layout.addView(new Arrow(context, colorOf(text.getBackground()), below),
                        new LinearLayout.LayoutParams(2 * size, size));
            }
            if (below) layout.addView(text);
            content = layout;

            popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popup.setOutsideTouchable(true);
            popup.setTouchInterceptor((v, event) -> onTouch(event));
            popup.setOnDismissListener(() -> {
                handler.removeCallbacks(timeout);
                if (shown.get(builder.id) == this) shown.remove(builder.id);
                if (builder.callback != null) builder.callback.onTooltipHidden(this);
            });
        }

        @Override
        public void show() {
            View anchor = builder.anchor;
            if (anchor.getWindowToken() == null) {
                if (builder.callback != null) builder.callback.onTooltipFailed(this);
                return;
            }
            TooltipView previous = shown.get(builder.id);
            if (previous != null) previous.hide();

            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int[] at = new int[2];
            anchor.getLocationOnScreen(at);
            int x = at[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2;
            int y = builder.gravity == Gravity.BOTTOM ? at[1] + anchor.getHeight() : at[1] - content.getMeasuredHeight();
            popup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
            shown.put(builder.id, this);
            shownAt = SystemClock.uptimeMillis();
            if (builder.closeDelay > 0) handler.postDelayed(timeout, builder.closeDelay);
            if (builder.callback != null) builder.callback.onTooltipShown(this);
        }

        @Override
        public void hide() {
            if (popup.isShowing()) popup.dismiss();
        }

        /** Every touch is taken here, so the popup does not close itself on an outside touch. */
        private boolean onTouch(MotionEvent event) {
            if (SystemClock.uptimeMillis() - shownAt < builder.activateDelay) return true;
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_OUTSIDE) {
                if (builder.closePolicy.outside) close(true, false);
            } else if (action == MotionEvent.ACTION_DOWN) {
                boolean inside = event.getX() >= 0 && event.getY() >= 0
                        && event.getX() < content.getWidth() && event.getY() < content.getHeight();
                if (inside ? builder.closePolicy.inside : builder.closePolicy.outside) close(true, inside);
            }
            return true;
        }

        private void close(boolean fromUser, boolean containsTouch) {
            if (!popup.isShowing()) return;
            if (builder.callback != null) builder.callback.onTooltipClose(this, fromUser, containsTouch);
            hide();
        }

        private static int colorOf(Drawable background) {
            return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0xff616161;
        }
    }

    /** A small triangle pointing at the anchor, in the colour of the bubble. */
    private static final class Arrow extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean up;

        Arrow(Context context, int color, boolean up) {
            super(context);
            paint.setColor(color);
            this.up = up;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            Path path = new Path();
            path.moveTo(0, up ? h : 0);
            path.lineTo(w, up ? h : 0);
            path.lineTo(w / 2, up ? 0 : h);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
