package com.fenvevo.merchant.reader.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target
import java.lang.ref.WeakReference
import javax.inject.Inject

class RemoteImageLoader @Inject constructor(private val imageLoader: ImageLoader) {

    /**
     * The request uses the ImageView's own context, and the result is drawn straight into that
     * view.
     */
    fun load(url: String, imageView: ImageView) {
        val request = ImageRequest.Builder(context = imageView.context)
            .data(url)
            .target(imageView)
            .build()

        imageLoader.enqueue(request = request)
    }

    fun loadBitmap(context: Context, url: String, onSuccess: (bitmap: Bitmap) -> Unit, onFailure: () -> Unit) {
        // Callbacks are held only weakly, so callers must keep strong references until the load
        // ends; a collected callback's result is silently dropped.
        val successCallbackRef = WeakReference(onSuccess)
        val failureCallbackRef = WeakReference(onFailure)

        val request = ImageRequest.Builder(context)
            .data(url)
            .target(object : Target {
                override fun onStart(placeholder: Drawable?) {
                }

                override fun onError(error: Drawable?) {
                    failureCallbackRef.get()?.invoke()
                }

                override fun onSuccess(result: Drawable) {
                    successCallbackRef.get()?.invoke(result.toBitmap())
                }
            })
            .build()
        imageLoader.enqueue(request = request)
    }
}
