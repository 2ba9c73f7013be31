/*
 * Finds where the app's pictures live on shared external storage and moves image files into, out
 * of and around that folder. getPicturesDir picks one of three named folders under the public
 * Pictures directory from FeatureFlags, and getAppPicturesDir adds the mount check and creates the
 * folder. The import, scaling and bitmap-saving helpers build on one of these two.
 * getImageFileName turns a directory row into a file name, which getScaledImageFile uses to find
 * the image before choosing between it and a half-size cache copy. Sharing goes through the app's
 * FileProvider, which hands out content Uris instead of raw paths.
 */
package lorrenia.com.gleawfamily.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class FileUtils  {
    /**
     * Returns null when external storage is not mounted, or when the folder could not be created
     * and does not already exist; otherwise returns the folder, with any missing parents created.
     */
    public static File getAppPicturesDir(final Context context) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File ret = getPicturesDir(context);
            // mkdirs returns false when the folder already exists, so the exists check stops an
            // existing folder from being treated as a failure.
            if (ret != null && !ret.mkdirs() && !ret.exists()) {
                ret = null;
            }
            return(ret);
        }

        Log.e("external", "external storage is not mounted");
        return(null);
    }

    /**
     * Returns the File of the general App pictures directory.
     * This doesn't make it if needed.
     */
    public static File getPicturesDir(final Context context) {
        File ret;

        // With the flags as shown, both checks are false, so the default folder is used; if both
        // flags were true, the beta check would win.
        if (FeatureFlags.isBeta()) {
            ret = getProImageFile(context);
        } else if (FeatureFlags.isDemo()) {
            ret = getDartImageFile(context);
        } else {
            ret = getDefaultImageFile(context);
        }

        return(ret);
    }

    /**
    * The dart app folder inside the public pictures folder.
    */
    public static File getDartImageFile(final Context context) {
        // getExternalStoragePublicDirectory gives the shared Pictures folder, and the subfolder
        // name comes from a string resource; nothing is created here.
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath();
        return(new File(path, context.getString(
                R.string.dart_default_imageName)));
    }

    public static File getDefaultImageFile(final Context context) {
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath();
        return(new File(path, context.getString(
                R.string.default_imageName)));
    }

    public static File getProImageFile(final Context context) {
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath();
        return(new File(path, context.getString(
                R.string.pro_default_imageName)));
    }

    /**
     * What the import from the "mini" edition copies: that edition's pictures folder (the default
     * one), which holds the images its directory rows name.
     */
    public static File getImportSourceFile(final Context context) {
        // When both the beta and demo flags are false, source and target resolve to the same
        // folder.
        return getDefaultImageFile(context);
    }

    /**
     * Where the import puts the mini edition's pictures: this build's pictures folder.
     */
    public static File getImportTargetFile(final Context context) {
        return getPicturesDir(context);
    }

    /**
     * Returns false when the source does not exist or when any exception occurs while opening or
     * copying, and true once the transfer has run. FileOutputStream creates or truncates the
     * destination before transferFrom writes source.size() bytes from position 0.
     */
    public static boolean copyFile(File sourceFile, File destFile)
            throws IOException {
        FileChannel source = null;
        FileChannel destination = null;
        try {
            if (!sourceFile.exists()) {
                Log.e("external", "DirctoryList sourceFile.exists() false");
                return false;
            }

            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            if (destination != null && source != null) {
                destination.transferFrom(source, 0, source.size());
            }
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("external", "DirctoryList Exception" + e.getMessage());
            // The channels are closed here because the exception skipped the closes at the end of
            // the try block.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
            return false;
        }
        return true;
    }

    /**
     * Builds a content Uri for the file through the app's FileProvider.
      */
    public static Uri getShareUri(final String filePath, final Context context) {
        File orig = new File(filePath);
        // The authority must match the FileProvider declared for the app, and getUriForFile
        // rejects any file outside the paths that provider exposes.
        String authority = "com.androidbook.lorreniaFree.provider";
        Uri ret = FileProvider.getUriForFile(context, authority, orig);
        return(ret);
    }

    /**
     * A null list gives an empty list. Each Uri's path is read back as a file path, so the input
     * is expected to hold file Uris.
     */
    public static ArrayList<Uri> getShareUris(ArrayList<android.net.Uri> uris, final Context context) {
        ArrayList<Uri> ret = new ArrayList<>();
        if ( uris != null ) {
            for (Uri imageUri : uris) {
                ret.add(FileUtils.getShareUri(imageUri.getPath(), context));
            }
        }

        return(ret);
    }

    /**
     * Given the directory item we want to generate a filename. A URL is
     * reduced to its last path segment. The thumb is tried first when
     * wantsOriginalImageName is set, the image name first otherwise.
     * The image name is used as is when neither is a URL.
     */
    public static String getImageFileName(DirectoryItem directoryItem,
                                          boolean wantsOriginalImageName) {
        String ret;

        // A source counts as a URL only when it is non-empty, contains "http" anywhere and has a
        // slash; the name is then the part after the last slash, so a thumb ending in
        // "/pics/b.jpg" gives "b.jpg". If neither source qualifies, the raw image name is
        // returned, even when it is empty or null.
        if (wantsOriginalImageName) {
            if (StringUtils.isEmpty(directoryItem.getThumb())
                    || !directoryItem.getThumb().contains("http")
                    || directoryItem.getThumb().lastIndexOf('/') <= -1) {
                if (StringUtils.isEmpty(directoryItem.getImageName())
                        || !directoryItem.getImageName().contains("http")
                        || directoryItem.getImageName().lastIndexOf('/') <= -1)  {
                    ret = directoryItem.getImageName();
                } else {
                    ret = directoryItem.getImageName().substring (
                            directoryItem.getImageName().lastIndexOf('/') + 1,
                            directoryItem.getImageName().length());
                }
            } else {
                ret = directoryItem.getThumb().substring (
                        directoryItem.getThumb().lastIndexOf('/') + 1,
                        directoryItem.getThumb().length());
            }
        } else {
            if (StringUtils.isEmpty(directoryItem.getImageName())
                    || !directoryItem.getImageName().contains("http")
                    || directoryItem.getImageName().lastIndexOf('/') <= -1) {
                if (StringUtils.isEmpty(directoryItem.getThumb())
                        || !directoryItem.getThumb().contains("http")
                        || directoryItem.getThumb().lastIndexOf('/') <= -1) {
                    ret = directoryItem.getImageName();
                } else {
                    ret = directoryItem.getThumb().substring(
                            directoryItem.getThumb().lastIndexOf('/') + 1,
                            directoryItem.getThumb().length());
                }
            } else {
                ret = directoryItem.getImageName().substring(
                        directoryItem.getImageName().lastIndexOf('/') + 1,
                        directoryItem.getImageName().length());
            }
        }
        return(ret);
    }

    /**
     * Returns the item's image file from the pictures directory, or a
     * half-size copy in the cache directory when it is larger than 5 MB.
     */
    public static File getScaledImageFile(final Context context, final DirectoryItem directoryItem) {
        // The image is always looked up in getPicturesDir, and nothing is created here; a missing
        // folder just gives a file that does not exist.
        File imageFile = new File(FileUtils.getPicturesDir(context),
                getImageFileName(directoryItem, false));

        File scaledImageFile;
        String mimeType;
        MimeTypeMap mime = MimeTypeMap.getSingleton();

        // Find out the image type from the extension
        String uri = Uri.fromFile(imageFile).toString();
        // Only png, jpg and jpeg, in any case, map to a compress format; any other extension
        // leaves imageType null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri);
        mimeType = mime.getMimeTypeFromExtension(extension);

        Bitmap.CompressFormat imageType = null;
        if (extension.equalsIgnoreCase("png")) {
            imageType = Bitmap.CompressFormat.PNG;
        } else if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
            imageType = Bitmap.CompressFormat.JPEG;
        }

        OutputStream outStream = null;
        // The cache name is fixed per extension, so each call overwrites the previous copy with
        // the same extension. If the image does not exist, this cache path is returned without
        // being written.
        scaledImageFile = new File(context.getCacheDir(), "temporary_file." + extension);

        //Check Size of image.
        if (imageFile.exists()) {
            try {
                //5mb limit
                if (imageFile.length() > 5242880) {
                    Bitmap procImage = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    Bitmap procImageScaled = Bitmap.createScaledBitmap(procImage, procImage.getWidth()/2,
                            procImage.getHeight()/2, false);

                    outStream = new BufferedOutputStream(new FileOutputStream(scaledImageFile));

                    procImageScaled.compress(imageType, 70, outStream);

                    outStream.flush();
                    outStream.close();
                } else {
                    scaledImageFile = imageFile;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // The copy was not written whole: the original is shared instead.
                scaledImageFile = imageFile;
                try {
                    // The stream is closed separately so that a failure while closing cannot
                    // replace the fallback result.
                    if (outStream != null) outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return (scaledImageFile);
    }

    /**
     * Each directory is created before its children are copied, so every mkdir finds its parent in
     * place. Files are copied in 1 KB chunks and overwrite an existing target. Both streams are
     * closed by the try-with-resources even when a read or write fails, and the IOException then
     * reaches the caller.
     */
    public static void copyRecursively(final File origin, final File target) throws IOException {
        if (origin.isDirectory()) {
            if (!target.exists()) {
                target.mkdir();
            }
            for (String file : origin.list()) {
                copyRecursively(new File(origin, file), new File (target, file));
            }
        } else {
            try (InputStream in = new FileInputStream(origin);
                 OutputStream out = new FileOutputStream(target)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * Writes the bitmap as JPEG when originalPath names a jpeg/jpg,
     * as PNG otherwise.
     * @param saveToPicturesDir true to save into the app pictures directory,
     *                          false to save into the cache directory.
     * @return the written file, or null on error.
     */
    public static File saveBitmap(final Context context, Bitmap bitmap, String fileName, String originalPath,
                                  boolean saveToPicturesDir) {
        // Returns null when writing fails, including when originalPath is null, because the
        // NullPointerException thrown by contains is caught as well.
        OutputStream out = null;

        File dir;
        File file;

        if (saveToPicturesDir) {
            dir = FileUtils.getAppPicturesDir(context);
            file = new File(dir, fileName);
        } else {
            dir = context.getCacheDir();
            file = new File(dir, fileName);
        }

        try {
            out = new FileOutputStream(file);
            // The format is chosen by a substring test on the whole path: "/x/photo.jpeg" gives
            // JPEG, and so does any path with "jpg" in a folder name. Quality 100 keeps JPEG
            // output at its highest setting.
            if (originalPath.contains("jpeg") || originalPath.contains("jpg")) {//jpg is also jpeg
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.e(context.getPackageName(), "Error writing bitmap", e);
            return null;
        }
        return file;
    }
}
