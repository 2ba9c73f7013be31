/*
 * Uploads each directory item's image and a 240 by 140 thumbnail to S3, and collects the item's
 * text fields as form parameters keyed by position. upload prepares a TransferUtility with the
 * credentials provider from CredentialsHolder and an endpoint from a system property. It then
 * returns an Observable whose subscription starts two transfers per item. Each transfer gets its
 * own listener, and the listeners share uploadedCount and urlParams with this object. The
 * completion that brings the count to twice the item count emits the map and completes the stream,
 * while a failed transfer sends an error instead.
 */
package lorrenia.com.gleawfamily.networking.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import com.norletix.awscongnitodevsetup.CredentialsHolder;

import io.reactivex.Observable;
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;
import lorrenia.com.gleawfamily.utils.FileUtils;
import lorrenia.com.gleawfamily.utils.StringUtils;
import lorrenia.com.gleawfamily.utils.Utility;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class DirectoryImageUploader implements DirectoryUploader {

    /**
     * Fields are keyed as groups[i][field], where i is the item's position in the list. For
     * example, the first item's code goes under groups[0][lorrenia_code].
     */
    HashMap<String, String> urlParams = new HashMap<>();

    /**
     * Finished transfers across both images of every item, raised by the two listener classes,
     * which reach it through package access.
     */
    int uploadedCount;


    @Override
    public Observable<HashMap<String, String>> upload(Context context, List<DirectoryItem> items) {
        // Reset before any transfer starts, because the listeners compare it against twice this
        // list's size.
        uploadedCount = 0;

        TransferUtility.Builder builder = TransferUtility.builder();
        builder.defaultBucket("example-bucket");
        builder.context(context);
        builder.awsConfiguration(AWSMobileClient.getInstance().getConfiguration());
        AmazonS3Client s3 = new AmazonS3Client(CredentialsHolder.getCredentialsProvider());
        // Falls back to the public S3 endpoint when the aws.s3.endpoint property is unset.
        s3.setEndpoint(System.getProperty("aws.s3.endpoint", "s3.amazonaws.com"));
        builder.s3Client(s3);

        TransferUtility transferUtility = builder.build();

        // The loop runs on subscription, not when upload is called, so nothing is sent until a
        // subscriber arrives. An empty list starts no transfer, so the stream then never emits or
        // completes.
        return Observable.create(emitter -> {
            for (int i = 0; i < items.size(); i++) {
                DirectoryItem item = items.get(i);
                // This one file is both uploaded as the main image and decoded to make the
                // thumbnail.
                File uploadableFile = FileUtils.getScaledImageFile(context, item);


                Uri uri = Uri.fromFile(uploadableFile);
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                String uniqueFileName = Utility.buildUniqueFileName(item.getLorreniaCode(), extension);

                Log.d("directory", "upload() called with: mContext = [" + uniqueFileName + "], items = [" + items + "]");

                //Creating a thumb image
                Bitmap thumbBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(uploadableFile.getAbsolutePath()), 240, 140);
                // extractThumbnail scales and center-crops the decoded image to exactly 240 by 140
                // pixels before it is saved under the same unique name.
                File thumbFile = FileUtils.saveBitmap(context, thumbBitmap, uniqueFileName, extension, false);


                // A blank group name is sent as UNCLASSIFIED, so an item at position 2 with an
                // empty group yields groups[2][group_name]=UNCLASSIFIED.
                if (StringUtils.isBlank(item.getGroup_Name())) {
                    urlParams.put("groups[" + i + "][group_name]", "UNCLASSIFIED");
                } else {
                    urlParams.put("groups[" + i + "][group_name]", StringUtils.sanitize(item.getGroup_Name()));
                }

                urlParams.put("groups[" + i + "][name]", StringUtils.sanitize(item.getLocationName()));
                urlParams.put("groups[" + i + "][gleaw_code]", StringUtils.sanitize(item.getLorreniaCode()));
                // The image and thumb fields both carry the same unique name, because the two
                // objects differ only by their key prefix.
                urlParams.put("groups[" + i + "][image]", StringUtils.sanitize(uniqueFileName));
                urlParams.put("groups[" + i + "][thumb]", StringUtils.sanitize(uniqueFileName));
                urlParams.put("groups[" + i + "][phone]", StringUtils.sanitize(item.getPhoneNumber()));
                urlParams.put("groups[" + i + "][url]", StringUtils.sanitize(item.getUrl()));
                urlParams.put("groups[" + i + "][address]", StringUtils.sanitize(item.getAddress()));
                urlParams.put("groups[" + i + "][directory_description]", StringUtils.sanitize(item.getDescription()));

                // The thumbnail below reuses this name under the directory_thumb/ prefix.
                String key = "directory_images/" + uniqueFileName;

                // Upload Principle Image
                TransferObserver observer = transferUtility.upload(
                        "example-bucket",     /* The bucket to upload to */
                        key,    /* The key for the uploaded object */
                        uploadableFile,       /* The file where the data to upload exists */
                        CannedAccessControlList.PublicRead /* The file is publicly readable */
                );

                // The listener holds this uploader so it can raise the shared count and read
                // urlParams when it finishes.
                observer.setTransferListener(new ImageUploadListener(this, items, emitter));
                Log.d("FileName", "FileUpload status : " + observer.getState());

                final String thumbKey = "directory_thumb/" + uniqueFileName;
                // Upload thumb image
                TransferObserver thumbObserver = transferUtility.upload(
                        "example-bucket",     /* The bucket to upload to */
                        thumbKey,    /* The key for the uploaded object */
                        thumbFile,       /* The file where the data to upload exists */
                        CannedAccessControlList.PublicRead /* The file is publicly readable */
                );

                thumbObserver.setTransferListener(new ThumbnailUploadListener(this, items, emitter));
                Log.d("FileName", "FileUpload status : " + observer.getState());
            }
        });
    }
}
