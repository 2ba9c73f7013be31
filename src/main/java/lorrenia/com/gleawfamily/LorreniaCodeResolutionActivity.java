/*
 * Screen for choosing the LORRENIA code length. onCreate binds the views and then checks the radio
 * button that matches the stored value. After that, each newly checked radio button unchecks its
 * partner and writes its own length. Tapping either row checks that row's radio button, which goes
 * through the same listener.
 */
package lorrenia.com.gleawfamily;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.utils.PreferenceHelper;

/**
 * Lets the user pick 8- or 10-character LORRENIA codes and stores the choice under
 * LORRENIA_CODE_RESOLUTION in the LORRENIA_PRO file.
 */
public class LorreniaCodeResolutionActivity extends BaseActivity {
    Toolbar toolbar;
    ImageView ivLorreniaBackground;
    RadioButton rbSelect8Char;
    RelativeLayout rl8Chars;
    RadioButton rbSelect10Char;
    RelativeLayout rl10Chars;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lorrenia_code_resolution);
        ButterKnife.bind(this);
        selectSavedResolution();
    }

    private void selectSavedResolution() {
        // When no value is stored it counts as 10. Any stored value other than 10 checks the
        // 8-character option, so 8 or 12 both select it.
        int resolution = PreferenceHelper.getIntOrDefault(this, PreferenceHelper.PrefFile.LORRENIA_PRO, PreferenceHelper.PrefKey.LORRENIA_CODE_RESOLUTION, 10);
        if (10 == resolution) {
            // The listeners are already attached by bind, so this setChecked also calls
            // onCheckChanged and writes the same value back.
            rbSelect10Char.setChecked(true);
        } else {
            rbSelect8Char.setChecked(true);
        }
    }

    public void onCheckChanged(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.rb_select_10_char:
                // Uncheck events are ignored, so only the button that becomes checked writes the
                // preference.
                if (checked) {
                    rbSelect8Char.setChecked(false);
                    PreferenceHelper.putInt(this, PreferenceHelper.PrefFile.LORRENIA_PRO, PreferenceHelper.PrefKey.LORRENIA_CODE_RESOLUTION, 10);
                }
                break;
            case R.id.rb_select_8_char:
                if (checked) {
                    rbSelect10Char.setChecked(false);
                    PreferenceHelper.putInt(this, PreferenceHelper.PrefFile.LORRENIA_PRO, PreferenceHelper.PrefKey.LORRENIA_CODE_RESOLUTION, 8);


                }
                break;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_10_chars:
                // The partner is unchecked first, and onCheckChanged ignores that; the check that
                // follows writes the length.
                rbSelect8Char.setChecked(false);
                rbSelect10Char.setChecked(true);
                break;
            case R.id.rl_8_chars:
                rbSelect8Char.setChecked(true);
                rbSelect10Char.setChecked(false);
                break;
        }
    }
}
