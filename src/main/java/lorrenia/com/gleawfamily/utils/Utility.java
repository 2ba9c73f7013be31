package lorrenia.com.gleawfamily.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import geo.CoordinateResult;
import lorrenia.CodeValidator;
import lorrenia.LorreniaCodec;
import lorrenia.com.gleawfamily.LorreniaApplication;

public class Utility {

    /** Side of the QR code image in pixels. */
    private static final int QR_CODE_SIZE = 512;

    /**
     * Name under which cursorToJson stores the group index; BaseItem reads it into group_id.
     */
    private static final String GROUP_INDEX_KEY = "group_id";

    private Utility() {
    }

    /**
     * True for eight or ten ASCII letters and digits, as the codec's CodeValidator decides. Null
     * is not valid.
     */
    public static boolean isValidDgcCode(String code) {
        return code != null && CodeValidator.isValidCode(code);
    }

    public static boolean isValidLorreniaCode(String code) {
        return isValidDgcCode(code);
    }

    /**
     * One JSON object per cursor row, keyed by the cursor's column names (the Locations columns,
     * which BaseItem reads by the same names), each also tagged with the group index under
     * "group_id". Reads from the first row; the cursor is left open for its owner. A null cursor
     * gives an empty array.
     */
    public static JSONArray cursorToJson(Cursor cursor, Integer groupIndex) {
        JSONArray rows = new JSONArray();
        if (cursor == null || !cursor.moveToFirst()) {
            return rows;
        }
        do {
            JSONObject row = new JSONObject();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                put(row, cursor.getColumnName(i), columnValue(cursor, i));
            }
            if (groupIndex != null) {
                put(row, GROUP_INDEX_KEY, groupIndex);
            }
            rows.put(row);
        } while (cursor.moveToNext());
        return rows;
    }

    private static Object columnValue(Cursor cursor, int column) {
        switch (cursor.getType(column)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(column);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(column);
            case Cursor.FIELD_TYPE_STRING:
                return cursor.getString(column);
            default:
                // NULL, and blobs, which no Locations column holds.
                return JSONObject.NULL;
        }
    }

    private static void put(JSONObject object, String name, Object value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            // Only a non-finite number fails here; it is stored as null.
            try {
                object.put(name, JSONObject.NULL);
            } catch (JSONException ignored) {
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses the view and opens the keyboard for it.
     */
    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The text followed by a raised ™ at relativeSize of the text size, e.g. 0.4f.
     */
    public static CharSequence applyTrademarkSpan(String text, float relativeSize) {
        String base = text == null ? "" : text;
        SpannableString spannable = new SpannableString(base + "\u2122");
        int start = base.length();
        int end = spannable.length();
        spannable.setSpan(new RelativeSizeSpan(relativeSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new SuperscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * A Google Maps link to the point the code stands for, e.g.
     * "https://maps.google.com/?q=12.971599,77.594566". "" when the code is not valid or does not
     * decode.
     */
    public static String buildMapUrl(String code) {
        if (!isValidDgcCode(code)) {
            return "";
        }
        CoordinateResult point = LorreniaCodec.getInstance().decode(code.toUpperCase(Locale.US), 0, 1, "");
        if (point == null) {
            return "";
        }
        return String.format(Locale.US, "https://maps.google.com/?q=%.6f,%.6f", point.latitude, point.longitude);
    }

    /**
     * The text shared for a single code: the code, then its map link when it has one.
     */
    public static String buildShareText(String code) {
        String trimmed = code == null ? "" : code.trim();
        String mapUrl = buildMapUrl(trimmed);
        String text = "LORRENIA Code : " + trimmed;
        return mapUrl.isEmpty() ? text : text + "\n" + mapUrl;
    }

    /**
     * Whether location updates can be had. MainActivity starts its location stream only when
     * this is true. Here that stream comes from Android's LocationManager (Play services' fused
     * client is stood in), so the answer is whether the device has a GPS or network location
     * provider.
     */
    public static boolean isGooglePlayAvailable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        List<String> providers = locationManager.getAllProviders();
        return providers != null && (providers.contains(LocationManager.GPS_PROVIDER)
                || providers.contains(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Puts the text on the clipboard; a null text copies nothing.
     */
    public static void copyToClipboard(Context context, String text, boolean showToast) {
        if (text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("LORRENIA Code", text));
        if (showToast) {
            Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True when fine or coarse location is granted.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * An object name no other upload uses: the code's letters and digits, the time, a random part
     * and the extension, e.g. "AB12CD34_1546300800000_3f9a1c2e.jpg".
     */
    public static String buildUniqueFileName(String code, String extension) {
        String base = code == null ? "" : code.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.US);
        if (base.isEmpty()) {
            base = "LORRENIA";
        }
        String name = base + "_" + System.currentTimeMillis() + "_"
                + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        String ext = extension == null ? "" : extension.trim();
        while (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        return ext.isEmpty() ? name : name + "." + ext;
    }

    /**
     * Writes a QR code of the code as a PNG in the app's cache folder and returns the file.
     *
     * @throws WriterException when the code is blank or cannot be encoded
     * @throws IOException     when the file cannot be written
     */
    public static File generateQrCodeFile(String code) throws WriterException, IOException {
        if (StringUtils.isBlank(code)) {
            throw new WriterException("No code to encode");
        }
        Context context = LorreniaApplication.getInstance();
        if (context == null) {
            throw new IOException("No application context for the cache folder");
        }
        String content = code.trim();
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        File file = new File(context.getCacheDir(), "qr_" + content.replaceAll("[^A-Za-z0-9]", "_") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Could not write " + file);
            }
        } finally {
            bitmap.recycle();
        }
        return file;
    }
}
