/*
 * Stores app settings in Android SharedPreferences, where each PrefFile constant names its own
 * preference file and each PrefKey constant names an entry in it. Every accessor opens the file by
 * the enum's name() and reads or writes one key by its name(), so the same key can hold different
 * values in different files.
 */
package lorrenia.com.gleawfamily.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    /**
     * These constant names are the file names on disk, so renaming or removing one makes the
     * settings already saved under it unreachable.
     */
    public enum PrefFile {
        LORRENIA_PREFERENCE,
        LORRENIA_BACKGROUND,
        Location_Locked,
        GLEAWOFFSET,
        GLEAWTEXT,
        CURRENT_LORRENIA_CODE,
        STARTUPLICENCE,
        LOCATION,
        STARTUP,
        EMERGENCY_PREF,
        CAMERA_RREF,
        LORRENIA_PRO,
        BASE_LOCK,
        PRIVACY_OFFSET_LOCK,
        Group_Name_Locked,
        ImportDataFromMini,
        CONVERT_LORRENIA,
        CONVERT_ADDRESS,
        CONVERSIONTAGMEATERFEET
    }


    /**
     * These constant names are stored as keys, so renaming one loses its saved value. Reading a
     * key with a getter of a different type than the one it was written with throws
     * ClassCastException.
     */
    public enum PrefKey {
          LORRENIA_BACKGROUND,
          GetLORRENIA_FirstTime,
          LorreniaDistanceUnit,

          GLEAWOFFSET,
          GLEAWTEXT,
          LocationLockedValue,

          CURRENT_LORRENIA_CODE,

          STARTUPLICENCE,

          LOCATION,
          STARTUP,

          destination_location,
          EMAIL_TO,
          EMAIL_CC,
          EMAIL_MESSAGE,

          Number,

          Picture_Width,
          Picture_height,
          LORRENIA_CODE_RESOLUTION,

          EXPANDED_GROUPS,
          EXPANDED_DOWNLOAD_GROUPS,
          API_TOKEN,

          BASE_LOCK_STATE, //if BASE LOCK is ON or OFF
          PRIVACY_OFFSET_LOCK_STATE,


        GroupNameLockedValue,

        IsDataImported,

        CONVERT_LORRENIA,
        CONVERT_ADDRESS,
        CONVERSIONTAGMEATERFEETVALUE, //tag for meter feet
        CLIP_BOARD,

        LORRENIA_OFFSET_LOCK,

    }
    private static SharedPreferences getPrefs(final Context context, PrefFile prefFile) {
        // Mode 0 is MODE_PRIVATE, so only this app can read these files; the framework caches one
        // instance per file name.
        return context.getSharedPreferences(prefFile.name(), 0);
    }
    
    public static String getString(final Context context, PrefFile fName, PrefKey key) {
        SharedPreferences myPrefs;
        myPrefs = getPrefs(context,fName);
        // Returns null when the key was never written.
        return myPrefs.getString(key.name(), null);
    }

    public static String getStringOrDefault(final Context context, PrefFile fName, PrefKey key, String defaultValue) {
        SharedPreferences myPrefs;
        myPrefs = getPrefs(context,fName);
        return myPrefs.getString(key.name(), defaultValue);
    }

    public static void putString(final Context context, PrefFile fName, PrefKey key, String value) {
        SharedPreferences myPrefs;
        myPrefs = getPrefs(context,fName);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get that follows sees the new value.
        myPrefs.edit().putString(key.name(), value).apply();
    }

    public static int getInt(final Context context, PrefFile fName, PrefKey key) {
        SharedPreferences myPrefs;
        myPrefs = getPrefs(context,fName);
        // Returns 0 when the key is absent, so here a stored 0 and a missing key look the same.
        return myPrefs.getInt(key.name(), 0);
    }

    public static void putBoolean(final Context context, PrefFile fName, PrefKey key, boolean value) {
        SharedPreferences myPrefs;
        myPrefs = getPrefs(context,fName);
        myPrefs.edit().putBoolean(key.name(), value).apply();
    }

    public static int getIntOrDefault(final Context context, PrefFile fName, PrefKey key, int defaultValue) {
        SharedPreferences myPrefs;
        myPrefs = getPrefs(context,fName);
        return myPrefs.getInt(key.name(), defaultValue);
    }

    public static boolean getBoolean(final Context context, PrefFile fName, PrefKey key, boolean defaultValue) {
            SharedPreferences myPrefs;
            myPrefs = getPrefs(context,fName);
            return myPrefs.getBoolean(key.name(), defaultValue);
    }

    public static void putInt(final Context context, PrefFile fName, PrefKey key, Integer value) {
        SharedPreferences myPrefs;
        myPrefs = getPrefs(context,fName);
        // The Integer is unboxed for putInt, so a null value throws NullPointerException.
        myPrefs.edit().putInt(key.name(), value).apply();
    }

}
