/*
 * Runs an information screen. It gives the help text a Verdana typeface, shows the installed
 * package's version name and build number, and opens other apps when the iv_fb image, the
 * iv_lorrenia image or the email address is tapped. onCreate inflates the layout and then styles
 * and fills it, so the fields that InfoActivity_ViewBinding sets must already point at this
 * layout's views when applyTypeface runs. Taps reach onClick through the listeners that the
 * binding attaches.
 */
package lorrenia.com.gleawfamily;

import android.support.v4.content.res.ResourcesCompat;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidbook.lorreniaFree.R;

import java.util.Locale;

public class InfoActivity extends BaseActivity {

    TextView tvWhereAmIOnPlanetLabel;
    TextView tvWhereAmIOnPlanetValue;

    TextView tvInfoTitle;
    TextView tvSupportInfoLabel;
    TextView tvSupportInfoValue;
    TextView tvContactLabel;
    TextView tvEmailKey;
    TextView tvWebsiteKey;
    TextView tvAddressKey;
    TextView tvCopyRightText;
    TextView tvGlewCode;
    TextView tvVersionName;
    TextView tvBuildNo;
    View ivLine3;
    RelativeLayout rlHelpContainer;
    ImageView ivGlewImage;
    ImageView ivFb;
    ImageView ivLorrenia;
    TextView tvEmailAddress;

    /**
     * Gives each direct TextView child of rlHelpContainer the regular face, then makes the
     * headings bold. The loop does not reach TextViews nested inside child layouts. The bold calls
     * come after the loop, so a heading that is also a direct child ends up bold, not regular.
     */
    private void applyTypeface() {
        Typeface face = ResourcesCompat.getFont(this, R.font.verdana);
        for (int i = 0; i < rlHelpContainer.getChildCount(); i++) {
            if (rlHelpContainer.getChildAt(i) instanceof TextView)
                ((TextView) rlHelpContainer.getChildAt(i)).setTypeface(face);
        }
        tvInfoTitle.setTypeface(face, Typeface.BOLD);
        tvWhereAmIOnPlanetLabel.setTypeface(face, Typeface.BOLD);
        tvSupportInfoLabel.setTypeface(face, Typeface.BOLD);
        tvContactLabel.setTypeface(face, Typeface.BOLD);
        tvEmailKey.setTypeface(face, Typeface.BOLD);
        tvWebsiteKey.setTypeface(face, Typeface.BOLD);
        tvAddressKey.setTypeface(face, Typeface.BOLD);
    }

    private void showVersionInfo() {
        // If the package lookup fails, these defaults show as "Version Name: " with nothing after
        // it and "Build: 0".
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For version name "2.1" and version code 14, the labels read "Version Name: 2.1" and
        // "Build: 14". The default locale decides which digits %d prints.
        tvVersionName.setText(String.format(Locale.getDefault(), "Version Name: %s", versionName));
        tvBuildNo.setText(String.format(Locale.getDefault(), "Build: %d", versionCode));
    }


    public void onClick(View v) {
        // Both image taps share this ACTION_VIEW intent and differ only in its data URI. A view id
        // with no case here does nothing.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        switch (v.getId()) {
            case R.id.iv_fb:
                browserIntent.setData(Uri.parse("http://www.facebook.com/pages/Sample-Company/100000000000000"));
                startActivity(browserIntent);
                break;
            case R.id.iv_lorrenia:
                browserIntent.setData(Uri.parse("http://maps.google.co.in/?q=@40.000000,-100.000000"));
                startActivity(browserIntent);
                break;
            case R.id.tv_email_address:
                try {
                    // The message/rfc822 type limits the choice to apps that handle mail. When
                    // none is installed, startActivity throws ActivityNotFoundException and a
                    // toast appears instead.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(emailIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    Toast.makeText(this, "No mail client found.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        applyTypeface();
        showVersionInfo();
    }
}
