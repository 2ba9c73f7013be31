/*
 * A code-entry field built on the support auto-complete text view. init, run by every constructor,
 * sets capitalised text input, registers the view as its own touch listener, and wires a one-entry
 * suggestion adapter fed from the code saved in preferences. A TextWatcher rebuilds that entry and
 * opens or closes the dropdown as the user types. Unless the filterApplied attribute turns them
 * off, input filters allow only letters and digits, up to 10 characters. Context-menu pastes go
 * through setPastedCode, and both setText overloads upper-case their text. setEnabled switches
 * between editable mode with a clear icon and read-only mode, where a release offers a Copy
 * tooltip.
 */
package lorrenia.com.gleawfamily.widgets;

import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.StringUtils;
import lorrenia.com.gleawfamily.utils.Utility;

import com.jakewharton.rxbinding2.widget.RxTextView;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Listens to its own touches and to the tooltip it shows, so the copy action comes back to
 * onTooltipClose.
 */
public class LorreniaAutoCompleteEditText extends AppCompatAutoCompleteTextView implements View.OnTouchListener, Tooltip.Callback {
    private ClipboardManager clipboardManager;
    /**
     * Read only by onTouch; only with this true does a release on the disabled field show the Copy
     * tooltip.
     */
    private boolean copyAllowedWhenDisabled = true;
    /**
     * Set after a context-menu paste is handled and cleared by the next text change seen by the Rx
     * subscription in init.
     */
    private boolean pasted = false;
    private ArrayAdapter<String> suggestionAdapter;
    /**
     * Saved code used to build the completion; beforeTextChanged reloads it from preferences on
     * every edit.
     */
    private String suggestedCode;

    /**
     * Runs on each insertion. Any inserted text containing a space is dropped by returning "", and
     * the invalid-code dialog is shown. Blank source, such as a deletion, and runs of letters or
     * digits are kept by returning null. Anything else is dropped with the dialog, so inserting
     * "A1-B" drops all four characters, not only the dash.
     */
    private InputFilter lorreniaCodeFilter = (source, start, end, dest, dstart, dend) -> {
        if (source.toString().contains(" ")) {
            showInvalidCodeDialog();
            return "";
        }
        if (StringUtils.isBlank(source.toString()) || source.toString().matches("[a-zA-Z 0-9]+")) {
            return null;
        } else {
            showInvalidCodeDialog();
            return "";
        }
    };

    /**
     * Every constructor calls init after super, so its settings apply however the view is created.
     */
    public LorreniaAutoCompleteEditText(Context context) {
        super(context);
        init(context, null);
    }

    private void showCopyTooltip() {
        Context context = getContext();

        Tooltip.Builder builder = new Tooltip.Builder(101);
        builder.anchor(this, Tooltip.Gravity.TOP);
        Tooltip.ClosePolicy closePolicy = new Tooltip.ClosePolicy();
        closePolicy.insidePolicy(true, false);
        closePolicy.outsidePolicy(true, false);
        builder.closePolicy(closePolicy, -1L);
        builder.activateDelay(50L);
        builder.text("Copy");
        // Routes the close event to onTooltipClose, where the copy happens.
        builder.withCallback(this);
        builder.maxWidth(600);
        builder.withStyleId(R.style.CopyTintStyle);
        builder.withArrow(true);
        builder.withOverlay(false);
        builder.build();

        Tooltip.make(context, builder).show();
    }

    /**
     * Shown by lorreniaCodeFilter on every rejected insertion; its only button just dismisses it.
     */
    private void showInvalidCodeDialog() {
        AlertDialog.Builder builder =
          new AlertDialog.Builder(getContext(), R.style.LorreniaAlertDialogStyle);
        builder.setTitle(getContext().getResources().getString(R.string.app_name));
        builder.setMessage(getContext()
                    .getResources()
                    .getString(R.string.invalidLorreniaCode));
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Intrinsic bounds give the drawable its real width, which onTouch reads from getBounds to
     * size the tap area.
     */
    private void showClearIcon() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.ic_dart_clear), null);
    }

    /**
     * With no right drawable, the clear branch in onTouch cannot fire.
     */
    public void hideClearIcon() {
        setCompoundDrawables(null, null, null, null);
    }

    /**
     * Keeps only the text before the first space, then sets it only when Utility.isValidDgcCode
     * accepts it; otherwise the field is left as it was. Example: "AB12CD34 copied" becomes
     * "AB12CD34" and, if valid, is shown upper-cased through the setText override.
     */
    private void setPastedCode(String s) {
        if (s.indexOf(' ') != -1) {
            s = s.substring(0, s.indexOf(' '));
        }

        if (Utility.isValidDgcCode(s)) {
            this.setText(s);
        }
    }

    /**
     * Text shorter than 8 characters gives the literal ADDRESS. Longer text without a space is
     * returned whole. With a space, "AB12CD34 X" gives "AB12CD34", while a first space at index 9,
     * as in "AB12CD345 X", gives "".
     */
    public String getLorreniaCode() {
        String code = getText().toString();
        String validLorrenia = "ADDRESS";
        if (code.length() < 8) {
            if (code.length() >= 8 && code.length() != 9 && code.length() <= 10) {
                validLorrenia = code;
            } else {
                validLorrenia = "ADDRESS";
            }
        } else {
            // Only the part before a space at position 8 or 10 is a code
            int firstSpaceIndex = code.indexOf(" ");
            if (firstSpaceIndex != -1) {
                if (firstSpaceIndex == 8 || firstSpaceIndex == 10) {
                    validLorrenia = code.substring(0, firstSpaceIndex);
                } else {
                    validLorrenia = "";
                }
            } else {
                validLorrenia = code;
            }
        }
        return validLorrenia;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // A paste whose first clip item has text is handled here and returns true, so the default
        // paste never runs, even when setPastedCode rejects the text. Other ids, and clips without
        // text, fall through to super.
        if (id == android.R.id.paste) {
            if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
                ClipData clip = clipboardManager.getPrimaryClip();
                ClipData.Item item = clip.getItemAt(0);
                if (item.getText() != null) {
                    setPastedCode(item.getText().toString());
                    pasted = true;
                    return true;
                }
            }
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * onTouch treats input type TYPE_NULL as the disabled state, so the input type must stay in
     * step with enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            showClearIcon();
        } else {
            setInputType(InputType.TYPE_NULL);
            hideClearIcon();
        }
    }

    public void setCopyAllowedInDisable(boolean copyAllowedInDisable) {
        this.copyAllowedWhenDisabled = copyAllowedInDisable;
    }

    @Override
    public void onTooltipClose(Tooltip.TooltipView view, boolean fromUser, boolean containsPoint) {
        // Copies the whole text, not getLorreniaCode, when the closing touch is reported inside
        // the tooltip.
        if (containsPoint) {
            Utility
              .copyToClipboard(getContext(), getText().toString(), true);
        }
    }

    @Override
    public void onTooltipFailed(Tooltip.TooltipView view) {

    }

    @Override
    public void onTooltipShown(Tooltip.TooltipView view) {

    }

    @Override
    public void onTooltipHidden(Tooltip.TooltipView view) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When enabled, a release within the clear icon's width plus 50 px of the right edge clears
        // the text and consumes the event. When disabled, hideClearIcon has removed the drawable,
        // so only the copy tooltip can appear. Other touches return false so normal editing
        // continues.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Runs before the clear-icon check and whether or not an icon is present, so each
            // release on a disabled field shows a new tooltip.
            if (copyAllowedWhenDisabled && this.getInputType() == InputType.TYPE_NULL) {
                showCopyTooltip();
            }
            Drawable[] drawables = this.getCompoundDrawables();
            // drawables[2] is the right-hand drawable. Example: a 600 px wide field with a 48 px
            // icon clears on releases at x of 502 or more.
            if (drawables[2] != null && event.getX() >= (this.getWidth() - (drawables[2].getBounds().width() + 50))) {
                setText("");
                return true;
            }
        }
        return false;
    }

    /**
     * A non-null suggestion replaces the suggested code; null is ignored.
     */
    public void setLorreniaCodeSuggesion(String suggestion) {
        if (suggestion == null) {
            return;
        }
        suggestedCode = suggestion;
    }

    public LorreniaAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Read by onTextContextMenuItem, which leaves pasting to super while this is null.
        clipboardManager =
          (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // The filters are on by default; the filterApplied attribute can turn them off.
        boolean filterApplied = true;

        if (attrs != null) {
            TypedArray a =
              context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.LorreniaAutoCompleteEditText,
                0,
                0);
            // The attribute also defaults to true, so a layout that omits it still gets the
            // filters; the TypedArray is recycled right after reading.
            filterApplied = a.getBoolean(R.styleable.LorreniaAutoCompleteEditText_filterApplied, true);
            a.recycle();
        }

        this.setTypeface(ResourcesCompat.getFont(getContext(), R.font.verdana));
        // Same type that setEnabled(true) sets, so a new field counts as enabled for onTouch.
        this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        this.setOnTouchListener(this);
        // Starts with an empty list; notifyOnChange makes each clear and add in onTextChanged
        // refresh the dropdown.
        suggestionAdapter = new ArrayAdapter<>(getContext(),
                R.layout.cell_tv_simple_list_item,
                android.R.id.text1,
                new ArrayList<>());
        suggestionAdapter.setNotifyOnChange(true);
        String prefLorreniaCode = PreferenceHelper.getStringOrDefault(
                getContext(),
                PreferenceHelper.PrefFile.CURRENT_LORRENIA_CODE,
                PreferenceHelper.PrefKey.CURRENT_LORRENIA_CODE,
                ""
        );
        // The saved code, "" when none is stored, becomes both the suggested code and the
        // adapter's first entry; setLorreniaCodeSuggesion here assigns the same value again.
        suggestedCode = prefLorreniaCode;
        suggestionAdapter.add(prefLorreniaCode);
        setLorreniaCodeSuggesion(prefLorreniaCode);
        setAdapter(suggestionAdapter);
        // Completion filtering starts at two characters, the same count afterTextChanged uses to
        // show the dropdown.
        setThreshold(2);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The suggested code is reloaded from preferences before every edit, so a code
                // saved since init is used. This replaces any value given to
                // setLorreniaCodeSuggesion.
                suggestedCode = PreferenceHelper.getStringOrDefault(getContext(),
                        PreferenceHelper.PrefFile.CURRENT_LORRENIA_CODE,
                        PreferenceHelper.PrefKey.CURRENT_LORRENIA_CODE,
                        "");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("lorrenia", "onTextChanged: " + s + " adapter" + suggestionAdapter);
                String query = s.toString().trim();
                // Only when the typed text matches the start of the saved code, ignoring case, is
                // the tail of the saved code appended. Example: saved "AB12CD34", typed "ab" gives
                // "ab12CD34"; typed "XY" suggests nothing new. The match also keeps substring in
                // range, and the adapter holds one entry.
                if (!StringUtils.isBlank(query) && suggestedCode != null && suggestedCode.regionMatches(true, 0, query, 0, query.length())) {
                    String suggestion = String.format(Locale.getDefault(),
                            "%s%s",
                            query,
                            suggestedCode.substring(query.length(), suggestedCode.length()));
                    if (!StringUtils.isBlank(suggestion)) {
                        suggestionAdapter.clear();
                        suggestionAdapter.add(suggestion);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The dropdown needs at least two characters, an attached window (getWindowToken
                // not null) and at least one adapter entry; if any is missing it is closed.
                if (getText().toString().length() >= 2 && getAdapter() != null && getWindowToken() != null && getAdapter().getCount() > 0) {
                    showDropDown();
                } else {
                    dismissDropDown();
                }
            }
        });

        // Each text change clears pasted. TextView runs watchers during setText, so the change
        // made by setPastedCode comes before pasted is set, and the flag stays true until the
        // following change.
        RxTextView.textChanges(this).subscribe(event -> {
            if (pasted) {
                pasted = false;
            }
        });
        // 10 characters is the longest code getLorreniaCode returns whole with a trailing space.
        // setFilters replaces any filters set earlier.
        if (filterApplied) setFilters(new InputFilter[]{
                lorreniaCodeFilter,
                new InputFilter.LengthFilter(10)
        });
    }

    public LorreniaAutoCompleteEditText(
      Context context,
      AttributeSet attrs,
      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Both overloads upper-case with the default locale and ignore a null text entirely, leaving
     * the current text in place; setText("") from onTouch passes through here.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (text != null) {
            String value = text.toString().toUpperCase();
            super.setText(value, type);
        }
    }

    /**
     * Same upper-casing for the overload whose flag controls auto-complete filtering.
     */
    @Override
    public void setText(CharSequence text, boolean filter) {
        if (text != null) {
            String value = text.toString().toUpperCase();
            super.setText(value, filter);
        }
    }
}
