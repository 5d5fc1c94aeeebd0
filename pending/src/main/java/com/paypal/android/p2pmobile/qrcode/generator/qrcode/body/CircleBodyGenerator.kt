/*
 * Draws one QR code module as a filled, antialiased circle in the code color, centered in its grid
 * cell after the quiet-zone offset.
 */
package com.paypal.android.p2pmobile.qrcode.generator.qrcode.body

import android.graphics.Canvas
import android.graphics.Paint

import com.paypal.android.p2pmobile.qrcode.generator.qrcode.core.QrcBodyGenerator

class CircleBodyGenerator : QrcBodyGenerator() {
    override fun drawPattern(
        row: Int,
        column: Int,
        size: Float,
        quietZone: Float,
        colorBackground: Int,
        colorCode: Int,
        scaleFactor: Float,
        canvas: Canvas
    ) {
        val paint =
            Paint()
                .apply {
                    color = colorCode
                    style = Paint.Style.FILL
                    isAntiAlias = true
                }

        // scaleFactor sets the circle's diameter as a fraction of the cell; with size 10 and
        // scaleFactor 0.8 the radius is 4, leaving a 1-pixel gap on each side.
        val radius = size * scaleFactor / 2f
        val centerX = quietZone + column * size + .5f * size
        val centerY = quietZone + row * size + .5f * size

        canvas.drawCircle(centerX, centerY, radius, paint)
    }
}
