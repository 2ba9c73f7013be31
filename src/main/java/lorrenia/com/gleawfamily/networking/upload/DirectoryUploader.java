/*
 * Contract for sending directory items and emitting the resulting form parameters as one map.
 */
package lorrenia.com.gleawfamily.networking.upload;

import android.content.Context;

import io.reactivex.Observable;
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;

import java.util.HashMap;
import java.util.List;

public interface DirectoryUploader {
    Observable<HashMap<String, String>> upload(Context context, List<DirectoryItem> items);
}
