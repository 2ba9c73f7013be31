/*
 * Serves files through the support FileProvider but refines their MIME type. When the base class
 * can only report application/octet-stream, getType opens the file, reads its header with Glide's
 * parser and maps the detected image kind to a concrete type. Any other base type, an unrecognised
 * image kind or a failure keeps the base answer.
 */
package lorrenia.com.gleawfamily.provider;

import android.support.v4.content.FileProvider;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import java.io.FileDescriptor;
import java.io.FileInputStream;

//image
public class LorreniaContentProviderV4 extends FileProvider {
    /**
     * One parser per provider instance, reused by every getType call.
     */
    private ImageHeaderParser headerParser = new DefaultImageHeaderParser();

    @Override
    public String getType(Uri uri) {
        final String mimeType = super.getType(uri);
        // Any specific type from the base class is returned unchanged; only the generic fallback
        // triggers header sniffing.
        if (!TextUtils.equals(mimeType, "application/octet-stream")) {
            return mimeType;
        }

        // Generic type reported: sniff the image header to find the real one.
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = openFile(uri, "r");
            if (parcelFileDescriptor == null) {
                return mimeType;
            }

            final FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            // Closed by try-with-resources before the finally block closes the descriptor.
            try (final FileInputStream inputStream = new FileInputStream(fileDescriptor)) {
                final ImageHeaderParser.ImageType imageType = headerParser.getType(inputStream);
                return getImageMimeType(imageType, mimeType);
            }
        } catch (Exception e) {
            // Any failure, including a missing file from openFile, falls back to the generic type.
            e.printStackTrace();
            return mimeType;
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String getImageMimeType(ImageHeaderParser.ImageType imageType, String defaultMimeType) {
        String extension;
        // Alpha and non-alpha PNG and WebP variants share one extension, and any other kind
        // returns the caller's default; for PNG_A the lookup of png gives image/png.
        switch (imageType) {
            case JPEG:
                extension = "jpg";
                break;
            case PNG_A:
            case PNG:
                extension = "png";
                break;
            case GIF:
                extension = "gif";
                break;
            case WEBP_A:
            case WEBP:
                extension = "webp";
                break;
            default:
                return defaultMimeType;
        }
        final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.getMimeTypeFromExtension(extension);
    }
}
