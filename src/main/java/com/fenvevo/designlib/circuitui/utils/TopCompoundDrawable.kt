/*
 * Draws a wrapped drawable translated up by half the canvas height minus half its own height, then
 * down by a dp top padding, and takes its intrinsic size from the wrapped drawable.
 */
package com.fenvevo.designlib.circuitui.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class TopCompoundDrawable(
    private val drawable: Drawable,
    private val context: Context,
    private val topPadding: Int = 0
) : BitmapDrawable() {

    override fun getIntrinsicWidth(): Int {
        return drawable.intrinsicWidth
    }

    override fun getIntrinsicHeight(): Int {
        return drawable.intrinsicHeight
    }

    override fun draw(canvas: Canvas) {
        val vCenter = canvas.height / 2
        val iCenter = drawable.intrinsicHeight / 2
        val topPadding = ViewUtils.dpToPx(context.resources, topPadding)

        canvas.save()
        // E.g. canvas height 100, intrinsic height 24, 4dp at density 2: offset is -50 + 12 + 8 =
        // -30, so it draws 30px higher.
        canvas.translate(0f, -vCenter + iCenter + topPadding)
        drawable.draw(canvas)
        canvas.restore()
    }
}
