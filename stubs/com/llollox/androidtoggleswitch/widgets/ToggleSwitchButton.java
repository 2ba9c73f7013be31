// Stand-in for llollox's ToggleSwitchButton (com.llollox.androidtoggleswitch.widgets): one button of a
// ToggleSwitch, holding the view made for it and painting it as checked or unchecked.
package com.llollox.androidtoggleswitch.widgets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ToggleSwitchButton extends FrameLayout {
    static final int CHECKED_COLOR = 0xff1976d2;
    static final int UNCHECKED_COLOR = 0xffbdbdbd;

    /** Called once for each button when its view is made. */
    public interface ToggleSwitchButtonDecorator {
        void decorate(ToggleSwitchButton toggleSwitchButton, View view, int position);
    }

    /** Called when a button becomes checked, or unchecked. */
    public interface ViewDecorator {
        void decorate(View view, int position);
    }

    final int position;
    final View view;
    private final ViewDecorator checkedDecorator;
    private final ViewDecorator uncheckedDecorator;

    ToggleSwitchButton(Context context, int position, View view,
                       ViewDecorator checkedDecorator, ViewDecorator uncheckedDecorator) {
        super(context);
        this.position = position;
        this.view = view;
        this.checkedDecorator = checkedDecorator;
        this.uncheckedDecorator = uncheckedDecorator;
        addView(view);
    }

    void setChecked(boolean checked) {
        setBackgroundColor(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
        ViewDecorator decorator = checked ? checkedDecorator : uncheckedDecorator;
        if (decorator != null) decorator.decorate(view, position);
    }
}
