/*
 * Shows the converters menu and opens the chosen converter screen when a row is tapped. The
 * binding class calls onClick for the three rows.
 */
package lorrenia.com.gleawfamily;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.androidbook.lorreniaFree.R;

/**
 * Lists the converters: code to lat/long, postal address to code, and plain to private code.
 */
public class AdditionalFeaturesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_features);
    }

    /**
     * A tap starts the converter as a new activity with no extras, keeping this menu beneath it.
     * Any other view id falls through and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_lorrenia_to_latlang:
                startActivity(new Intent(this, GLEWtoLatlngActivity.class));
                break;
            case R.id.ll_postal_to_lorrenia:
                startActivity(new Intent(this, PostalAddToLORRENIAActivity.class));
                break;
            case R.id.ll_lorrenia_to_private_:
                startActivity(new Intent(this, LorreniaToPrivateActivity.class));
                break;
        }
    }
}
