/*
 * Downloads an image over HTTP, stores it as a file in a subfolder of the app cache, and decodes
 * it back into a Bitmap on request. downloadAndCacheImage turns an async OkHttp call into a
 * suspend call through fetchResponseBody, then writes to disk only if a usable body came back.
 * Both disk steps run on the injected dispatcher under one mutex, so a read never overlaps a write
 * made through this instance.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.extensions.safeResume

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import okio.buffer
import okio.sink

internal class ImageUtilImpl(private val ioDispatcher: CoroutineDispatcher, private val context: Context) :
    ImageUtil {

    private val logger = Log.get("V3TippingSettingsImageRepository[ImageUtil]")
    private val cacheFileMutex = Mutex()
    /**
     * The call timeout bounds the whole call, from connecting through reading the body, at ten
     * seconds.
     */
    private val client = OkHttpClient.Builder()
        .callTimeout(10, TimeUnit.SECONDS)
        .build()

    override suspend fun downloadAndCacheImage(url: String, imageName: String): Unit = withContext(ioDispatcher) {
        // A null body means the request failed or gave nothing usable, so the cache is left
        // untouched.
        val response =
            fetchResponseBody(client.newCall(Request.Builder().url(url).build())) ?: return@withContext
        cacheFileMutex.withLock {
            try {
                File(getCacheDir(), imageName).sink().buffer().use {
                    // Writes exactly contentLength bytes, which is known to be positive because
                    // fetchResponseBody drops bodies with length 0 or unknown (-1).
                    it.write(response.source(), response.contentLength())
                }
            } catch (e: Exception) {
                // Caching failures are ignored
            }
        }
    }

    suspend fun fetchResponseBody(call: Call): ResponseBody? {
        return suspendCancellableCoroutine { cont ->
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    logger.e("Image downloading is failed for url: ${call.request().url}")
                    cont.safeResume(null)
                }

                override fun onResponse(call: Call, response: Response) {
                    // Keeps the body only for a 2xx response with a positive declared length; a
                    // 404 page or a chunked reply reporting -1 both give null.
                    val body = response.body?.takeIf { it.contentLength() > 0 && response.isSuccessful }
                    if (body == null) {
                        logger.e("Could not download image for ${call.request().url}")
                    } else {
                        logger.d("Image downloaded from ${call.request().url}")
                    }
                    logger.d("Content length: ${response.body?.contentLength()} Content type: ${response.body?.contentType()}")
                    cont.safeResume(body)
                }
            })
        }
    }

    fun getCacheDir(): File {
        // mkdirs runs on every call, so the folder comes back if the cache was cleared.
        return File(context.cacheDir, "V3TippingSettingsImages").apply { mkdirs() }
    }

    override suspend fun getCachedBitmap(imageName: String): Bitmap? = withContext(ioDispatcher) {
        cacheFileMutex.withLock {
            try {
                // A missing file gives null without decoding, and decodeFile also returns null for
                // a file that is not a readable image.
                File(getCacheDir(), imageName).takeIf { it.exists() }?.let {
                    logger.d("Returning cached image for $imageName")
                    BitmapFactory.decodeFile(it.path)
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}
