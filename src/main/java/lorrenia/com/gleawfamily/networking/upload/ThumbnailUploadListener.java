/*
 * Follows the S3 transfer of one item's thumbnail with the same rules as the main-image listener,
 * sharing the uploader's count with it. Whichever of the two kinds of listener completes last, at
 * twice the item count, emits the parameters and completes the stream. For two items, that is the
 * fourth completion. Failures go to the emitter as errors, and progress only reaches the log.
 */
package lorrenia.com.gleawfamily.networking.upload;

import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import io.reactivex.ObservableEmitter;
import java.util.List;

class ThumbnailUploadListener implements TransferListener {

    final DirectoryImageUploader uploader;
    final List items;
    final ObservableEmitter emitter;

    ThumbnailUploadListener(DirectoryImageUploader uploader, List items, ObservableEmitter emitter) {
        this.uploader = uploader;
        this.items = items;
        this.emitter = emitter;
    }

    @Override
    public void onError(int id, Exception ex) {
        try {
            // The exception becomes the cause of a new Throwable; if delivery itself throws, the
            // caught exception is sent instead.
            emitter.onError(new Throwable(ex));
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    @Override
    public void onProgressChanged(int id, long current, long total) {
        // Float division keeps fractions, so 300 of 1200 bytes logs 25 rather than 0.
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
                // A disposed subscriber gets no value and no completion.
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(uploader.urlParams);
                    emitter.onComplete();
                }
            }
        }
    }
}
