package lorrenia.com.gleawfamily.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Little wrapper to keep image loading consistent.
 */
public class ImageLoader {
    /**
     * Loads the url into the image view.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        // Glide loads asynchronously and ties the request to the context's lifecycle.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }
}
