/*
 * Turns a drawable into a repeating pattern. The source is rasterised once into a bitmap that
 * backs a BitmapShader on the paint, and draw fills the canvas with that paint.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Repeats the given drawable, drawn once at its intrinsic size, over the whole bounds with the
 * given tile mode (the signature pad's background pattern).
 */
internal class TileDrawable(drawable: Drawable, tileMode: Shader.TileMode) : Drawable() {

    /**
     * The bitmap is made once, at construction, so later changes to the source drawable do not
     * show in the tiles.
     */
    private val paint = Paint().apply {
        shader = BitmapShader(drawable.toBitmap(), tileMode, tileMode)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPaint(paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private fun Drawable.toBitmap(): Bitmap {
        // Intrinsic sizes are -1 for drawables without one, and createBitmap rejects sizes below
        // 1, so each side is at least one pixel.
        val bitmap = Bitmap.createBitmap(intrinsicWidth.coerceAtLeast(1), intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // This changes the source drawable's own bounds.
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
        return bitmap
    }
}
