/*
 * Loads remote images with the injected Coil ImageLoader, either straight into an ImageView or as
 * a Bitmap handed to callbacks. Both methods build a request and enqueue it, so they return at
 * once and the image arrives later.
 */
package com.fenvevo.merchant.reader.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target
import javax.inject.Inject

class RemoteImageLoader @Inject constructor(private val imageLoader: ImageLoader) {

    fun load(url: String, imageView: ImageView) {
        // Uses the view's own context for the request, and targets the view so Coil sets the
        // drawable on it.
        val request = ImageRequest.Builder(context = imageView.context)
            .data(url)
            .target(imageView)
            .build()

        imageLoader.enqueue(request = request)
    }

    fun loadBitmap(context: Context, url: String, onSuccess: (bitmap: Bitmap) -> Unit, onFailure: () -> Unit) {
        // Callbacks are held strongly until the load ends, so a result is never dropped.
        val successCallback = onSuccess
        val failureCallback = onFailure

        val request = ImageRequest.Builder(context)
            .data(url)
            .target(object : Target {
                override fun onStart(placeholder: Drawable?) {
                }

                override fun onError(error: Drawable?) {
                    failureCallback.invoke()
                }

                // Converts the drawable with toBitmap before passing it to the caller. On error,
                // only the failure callback runs, and it receives no details.
                override fun onSuccess(result: Drawable) {
                    successCallback.invoke(result.toBitmap())
                }
            })
            .build()
        imageLoader.enqueue(request = request)
    }
}
