/*
 * Turns a drawable into a bitmap, drawing it onto a new square canvas when needed.
 */
@file:JvmName("QrCodeGeneratorKt")

package com.torlatro.sdk.feature.qrc.ui.payment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

internal fun Drawable.toBitmap(size: Int): Bitmap? {
    // An existing bitmap is returned unchanged, so size is ignored.
    if (this is BitmapDrawable) return this.bitmap

    return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also { bitmap ->
        val canvas = Canvas(bitmap)
        // The drawable is stretched to fill the whole square.
        this.setBounds(0, 0, canvas.width, canvas.height)
        this.draw(canvas)
    }
}
