/*
 * Holds the provider authority and two equal content URIs; baseUri is built once, from authority's
 * value at class load.
 */
package lorrenia.com.gleawfamily.provider;

import android.net.Uri;

public class ProviderConstants {
    public static String authority = "com.androidbook.lorreniaFree";
    public static final Uri baseUri =
            Uri.parse("content://" + authority );
    public static final Uri literalUri =
            Uri.parse("content://com.androidbook.lorreniaFree" );

}
