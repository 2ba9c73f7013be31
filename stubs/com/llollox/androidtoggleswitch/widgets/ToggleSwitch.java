// Stand-in for llollox's ToggleSwitch (com.llollox.androidtoggleswitch.widgets): a row of buttons of
// which one is checked; a tap on another button checks it and tells the OnChangeListener. The
// buttons are made from a layout (setView) or, in XML, one text button per label of textToggleLeft and
// textToggleRight.
package com.llollox.androidtoggleswitch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ToggleSwitch extends LinearLayout {

    public interface OnChangeListener {
        void onToggleSwitchChanged(int position);
    }

    private final List<ToggleSwitchButton> buttons = new ArrayList<>();
    /** -1 while no button is checked. */
    private int checkedPosition = -1;
    private OnChangeListener onChangeListener;

    public ToggleSwitch(Context context) {
        this(context, null);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, com.androidbook.lorreniaFree.R.styleable.ToggleSwitch);
        CharSequence left = a.getText(com.androidbook.lorreniaFree.R.styleable.ToggleSwitch_textToggleLeft);
        CharSequence right = a.getText(com.androidbook.lorreniaFree.R.styleable.ToggleSwitch_textToggleRight);
        a.recycle();
        CharSequence[] entries = left == null || right == null ? null : new CharSequence[]{left, right};
        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                TextView text = new TextView(context);
                text.setText(entries[i]);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(0xffffffff);
                int padding = Math.round(8 * getResources().getDisplayMetrics().density);
                text.setPadding(padding, padding, padding, padding);
                addButton(new ToggleSwitchButton(context, i, text, null, null));
            }
            refresh();
        }
    }

    /**
     * Replaces the buttons by numEntries buttons, each holding a view inflated from layoutId. The
     * prepare decorator is called once per button; checked and unchecked decorators each time a
     * button changes state.
     */
    public void setView(int layoutId, int numEntries,
                        ToggleSwitchButton.ToggleSwitchButtonDecorator prepareDecorator,
                        ToggleSwitchButton.ViewDecorator checkedDecorator,
                        ToggleSwitchButton.ViewDecorator uncheckedDecorator) {
        removeAllViews();
        buttons.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < numEntries; i++) {
            View view = inflater.inflate(layoutId, this, false);
            ToggleSwitchButton button = new ToggleSwitchButton(getContext(), i, view, checkedDecorator, uncheckedDecorator);
            if (prepareDecorator != null) prepareDecorator.decorate(button, view, i);
            addButton(button);
        }
        refresh();
    }

    /** Checks the button at the position without telling the listener. */
    public void setCheckedPosition(int position) {
        checkedPosition = position;
        refresh();
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    private void addButton(ToggleSwitchButton button) {
        button.setOnClickListener(v -> onButtonClicked(button));
        buttons.add(button);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private void onButtonClicked(ToggleSwitchButton button) {
        if (!isEnabled() || button.position == checkedPosition) return;
        setCheckedPosition(button.position);
        if (onChangeListener != null) onChangeListener.onToggleSwitchChanged(button.position);
    }

    private void refresh() {
        for (ToggleSwitchButton button : buttons) button.setChecked(button.position == checkedPosition);
    }
}
