package com.fenvevo.designlib.circuitui.extensions

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.Size

/**
 * Returns a new LayerDrawable that can have its size manually overridden later on. The side length
 * of the result drawable is also trimmed to match the canvasSideLength given.
 */
internal fun Drawable.getScaledForCanvas(
    canvasSideLength: Int
): Drawable =
    LayerDrawable(arrayOf(this)).apply {
        // Reads the layer back from the wrapper, so sizing uses the wrapped drawable's intrinsic
        // size.
        val drawable = getDrawable(0)
        val size = Size(
            drawable.intrinsicWidth, drawable.intrinsicHeight
        ).getScaledSizeForCanvas(canvasSideLength)
        // Overriding the layer size scales the wrapped drawable without changing it.
        setLayerWidth(0, size.width)
        setLayerHeight(0, size.height)
    }

/**
 * Returns a version of the size scaled to the canvas, with the longer side set to canvasSideLength.
 * If the width is the larger side, the new height is derived from it keeping the aspect ratio.
 * The contrary will happen when the height is greater.
 */
internal fun Size.getScaledSizeForCanvas(canvasSideLength: Int): Size {
    val aspectRatio = width.toDouble() / height
    val newWidth: Int
    val newHeight: Int
    // A square (ratio exactly 1) takes this else path, giving both sides canvasSideLength.
    if (aspectRatio > 1) {
        newWidth = canvasSideLength
        // Example: 200x100 with side 48 gives ratio 2, so 48x24.
        newHeight = Math.rint(canvasSideLength / aspectRatio).toInt()
    } else {
        // Example: 100x300 with side 48 gives ratio 0.333, so rint(16.0) = 16, i.e. 16x48.
        newWidth = Math.rint(canvasSideLength * aspectRatio).toInt()
        newHeight = canvasSideLength
    }

    return Size(newWidth, newHeight)
}
