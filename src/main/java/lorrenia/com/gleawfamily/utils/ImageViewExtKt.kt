/*
 * Glide extensions that load a file, a URL or a drawable resource into an ImageView, all with one
 * shared set of request options.
 */
package lorrenia.com.gleawfamily.utils

import android.widget.ImageView
import com.androidbook.lorreniaFree.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Priority
import jp.wasabeef.glide.transformations.MaskTransformation
import java.io.File

/**
 * Builds new options on each call. bg_list serves as placeholder, error image and mask shape; the
 * options also set full disk caching, high priority and a 240x140 target size.
 */
fun ImageView.createRequestOptions(): RequestOptions {
    return RequestOptions()
            .placeholder(R.drawable.bg_list)
            .error(R.drawable.bg_list)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)
            .override(240, 140)
            .transform(MaskTransformation(R.drawable.bg_list))
}

fun ImageView.loadFile(file: File) {
    val requestBuilder = Glide.with(this)
            .load(file)
    // Requests a thumbnail at one tenth of full size to show while the full image loads.
    requestBuilder.thumbnail(0.1f)
    requestBuilder.apply(createRequestOptions()).into(this)
}

fun ImageView.loadUrl(url: String) {
    val requestBuilder = Glide.with(this)
            .load(url)
            .apply(createRequestOptions())
    requestBuilder.thumbnail(0.1f)
    requestBuilder.into(this)
}

fun ImageView.loadResource(resource: Int) {
    val requestBuilder = Glide.with(this)
            .load(resource)
            .apply(createRequestOptions())
    requestBuilder.thumbnail(0.1f)
    requestBuilder.into(this)
}
