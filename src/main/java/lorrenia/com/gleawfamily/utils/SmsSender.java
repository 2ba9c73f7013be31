/*
 * Opens a messaging app with the recipient and the text already filled in, and leaves sending to
 * the user.
 */
package lorrenia.com.gleawfamily.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SmsSender {

    public void sendSms(String smsBody, String number, Activity activity) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "sms:" + number));
        // Messaging apps read the "sms_body" extra as the draft text.
        sendIntent.putExtra("sms_body", smsBody);
        activity.startActivity(sendIntent);
    }
}
