/*
 * Decodes an input stream into a Bitmap with BitmapFactory, through an injectable instance instead
 * of a static call.
 */
package com.fenvevo.base.common.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.InputStream
import javax.inject.Inject

class BitmapUtils @Inject constructor() {
    fun decodeStream(inputStream: InputStream): Bitmap {
        return BitmapFactory.decodeStream(inputStream)
    }
}
