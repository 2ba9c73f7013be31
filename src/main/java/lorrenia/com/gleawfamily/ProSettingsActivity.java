/*
 * Shows a settings menu whose rows each open another activity, and hides two of the rows when
 * FeatureFlags.isDemo() is true.
 */
package lorrenia.com.gleawfamily;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.utils.FeatureFlags;

public class ProSettingsActivity  extends BaseActivity{
    Toolbar toolbar;
    ImageView ivLorreniaBackground;
    LinearLayout llLorreniaCode;
    LinearLayout llBackgroundImage;
    LinearLayout llEmergencyCall;

    /**
     * Only the result of isDemo decides anything here. The two rows are set to GONE, so they take
     * no space and cannot be tapped, and nothing in this class shows them again.
     */
    private void hideLockedOptions() {
        FeatureFlags.isPremium();
        FeatureFlags.isBeta();
        if(FeatureFlags.isDemo()){
            llLorreniaCode.setVisibility(View.GONE);
            llEmergencyCall.setVisibility(View.GONE);
        }
    }

    /**
     * Each listed row id starts a new activity on top of this one; an id not listed does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_lorrenia_code:
                startActivity(new Intent(this, LorreniaCodeResolutionActivity.class));
                break;
            case R.id.ll_background_image:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.ll_Lights_ctrl:
                startActivity(new Intent(this, LightsControlActivity.class));
                break;
            case R.id.ll_emergency_call:
                startActivity(new Intent(this, EmergencyContactActivity.class));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_settings);
        // Binding must come before hideLockedOptions, which changes the visibility of the bound
        // rows.
        ButterKnife.bind(this);
        hideLockedOptions();
    }
}
