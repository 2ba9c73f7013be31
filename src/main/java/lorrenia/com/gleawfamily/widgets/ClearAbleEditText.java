package lorrenia.com.gleawfamily.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.utils.Utility;

/**
 * An edit field with a clear icon on the right: a tap on the icon empties it. Screens may swap or
 * remove the icon with setCompoundDrawables; whatever right drawable is set acts as the clear
 * icon. While disabled, or read-only through TYPE_NULL, a tap copies the text instead, unless
 * setCopyAllowedInDisable(false) was called.
 */
public class ClearAbleEditText extends AppCompatEditText {
    private boolean copyAllowedWhenDisabled = true;
    /** True while a paste from the context menu is being applied. */
    private boolean pasting = false;
    /** Whether the last text change came from a paste. */
    private boolean pasted = false;

    public ClearAbleEditText(Context context) {
        super(context);
        init();
    }

    public ClearAbleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearAbleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (isEnabled()) {
            showClearIcon();
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pasted = pasting;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClearIcon() {
        Drawable clear = ContextCompat.getDrawable(getContext(), R.drawable.ic_dart_clear);
        setCompoundDrawablesWithIntrinsicBounds(null, null, clear, null);
    }

    private void hideClearIcon() {
        setCompoundDrawables(null, null, null, null);
    }

    /**
     * True when the last change of the text was a paste from the context menu.
     */
    public boolean isPasteRequested() {
        return pasted;
    }

    public void setCopyAllowedInDisable(boolean copyAllowedInDisable) {
        this.copyAllowedWhenDisabled = copyAllowedInDisable;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        pasting = id == android.R.id.paste || id == android.R.id.pasteAsPlainText;
        try {
            return super.onTextContextMenuItem(id);
        } finally {
            pasting = false;
        }
    }

    /**
     * Like the sibling LorreniaAutoCompleteEditText, a disabled field loses its clear icon and an
     * enabled one gets it back.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            showClearIcon();
        } else {
            hideClearIcon();
        }
    }

    private boolean isReadOnly() {
        return !isEnabled() || getInputType() == InputType.TYPE_NULL;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isReadOnly()) {
                if (copyAllowedWhenDisabled && getText() != null && getText().length() > 0) {
                    Utility.copyToClipboard(getContext(), getText().toString(), true);
                }
            } else {
                Drawable clear = getCompoundDrawables()[2];
                // The right drawable, its padding and the right padding make up the tap area.
                if (clear != null && event.getX() >= getWidth() - getTotalPaddingRight()) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
