/*
 * Fills the solid 3x3-module centers of the three QR finder patterns (top left, top right, bottom
 * left) as squares in the code color. The two far squares are placed from the matrix width and
 * height, and every coordinate is shifted by the quiet zone.
 */
package com.paypal.android.p2pmobile.qrcode.generator.qrcode.finder.body

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.google.zxing.qrcode.encoder.ByteMatrix
import com.paypal.android.p2pmobile.qrcode.generator.qrcode.core.QrcFinderGenerator

class SquareFinderBodyGenerator : QrcFinderGenerator {

    /**
     * Each square spans module offsets 2 to 5 from its corner. For a 21-module matrix the
     * top-right square runs from 16 to 19 times size, covering module columns 16, 17 and 18.
     */
    override fun draw(
        matrix: ByteMatrix,
        size: Float,
        quietZone: Float,
        colorBackground: Int,
        colorCode: Int,
        canvas: Canvas
    ) {
        val paint =
            Paint()
                .apply {
                    color = colorCode
                    style = Paint.Style.FILL
                    isAntiAlias = true
                }

        // Top left
        canvas.drawRect(
            RectF(
                quietZone + 2 * size,
                quietZone + 2 * size,
                quietZone + 5 * size,
                quietZone + 5 * size
            ),
            paint
        )

        // Top right
        canvas.drawRect(
            RectF(
                quietZone + (matrix.width - 5) * size,
                quietZone + 2 * size,
                quietZone + (matrix.width - 2) * size,
                quietZone + 5 * size
            ),
            paint
        )

        // Bottom left
        canvas.drawRect(
            RectF(
                quietZone + 2 * size,
                quietZone + (matrix.height - 5) * size,
                quietZone + 5 * size,
                quietZone + (matrix.height - 2) * size
            ),
            paint
        )
    }
}
