/*
 * Follows the S3 transfer of one item's main image and reports to the emitter of the Observable
 * that DirectoryImageUploader returned. Each completion raises the uploader's shared
 * uploadedCount, and thumbnail completions are counted there too. For example, with 3 items the
 * sixth completion from either kind of listener emits the uploader's urlParams and completes the
 * stream. Errors go straight to the emitter, and progress is only logged.
 */
package lorrenia.com.gleawfamily.networking.upload;

import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import io.reactivex.ObservableEmitter;
import java.util.List;

class ImageUploadListener implements TransferListener {

    final DirectoryImageUploader uploader;
    final List items;
    final ObservableEmitter emitter;


    ImageUploadListener(DirectoryImageUploader uploader, List items, ObservableEmitter emitter) {
        this.uploader = uploader;
        this.items = items;
        this.emitter = emitter;
    }

    @Override
    public void onError(int id, Exception ex) {
        try {
            // The transfer exception is wrapped as the cause of a new Throwable; if delivering it
            // throws, the caught exception is passed on instead.
            emitter.onError(new Throwable(ex));
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    @Override
    public void onProgressChanged(int id, long current, long total) {
        // Whole percent of bytes sent, e.g. 512 of 2048 gives 25.
        int done = (int) ((float) current / total * 100.0F);
        Log.d("AwsImageUpload", "Download Percentage" + done);
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        Log.d("AwsImageUpload", "onStateChanged() called with: id = [" + id + "], state = [" + state + "]");
        if (TransferState.COMPLETED == state) {
            Log.d("AWS Upload", "Uplod Completed Successfully");
            uploader.uploadedCount++;

            // Each item uploads an image and a thumbnail, so finish only when both of every item are done.
            if (uploader.uploadedCount == (items.size() * 2)) {
                // Skips delivery when the subscriber has already disposed.
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(uploader.urlParams);
                    emitter.onComplete();
                }
            }
        }
    }
}
