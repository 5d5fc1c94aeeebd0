/*
 * Kotlin suspend functions as Java sees them, with a trailing Continuation: one downloads and
 * caches an image under a file name, the other reads it back as a Bitmap.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;

public interface ImageUtil {
    Object downloadAndCacheImage(String imageUrl, String fileName, Continuation<? super kotlin.Unit> continuation);

    Object getCachedBitmap(String fileName, Continuation<? super Bitmap> continuation);
}
