/*
 * Draws the outer 7x7 ring of each of the three QR finder patterns with its outermost corner
 * rounded. For each corner it fills four one-module edge strips and a quarter-circle pie in the
 * code color. It then paints a background-colored circle inside the pie to hollow it into an arc
 * one module wide. One Paint is reused throughout, so its color is switched between those steps.
 */
package com.paypal.android.p2pmobile.qrcode.generator.qrcode.finder.frame

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.google.zxing.qrcode.encoder.ByteMatrix
import com.paypal.android.p2pmobile.qrcode.generator.qrcode.core.QrcFinderGenerator

class RoundFinderFrameGenerator : QrcFinderGenerator {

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
                quietZone + 0f,
                quietZone + 6 * size,
                quietZone + 7f * size,
                quietZone + 7f * size
            ),
            paint
        )
        // The right strip, together with the bottom strip before it, forms the two square
        // inner-side corners of the ring at module 7.
        canvas.drawRect(
            RectF(
                quietZone + 6 * size,
                quietZone + 0f,
                quietZone + 7f * size,
                quietZone + 7f * size
            ),
            paint
        )
        // The left and top strips start 2.3 modules from the corner and leave the rounding to the
        // arc. The arc ends at 2.5, so the strips overlap it by 0.2 of a module and no seam shows.
        canvas.drawRect(
            RectF(
                quietZone + 0f,
                quietZone + 2f * size + size * 0.3f,
                quietZone + size,
                quietZone + 6.3f * size
            ),
            paint
        )
        canvas.drawRect(
            RectF(
                quietZone + 2f * size + size * 0.3f,
                quietZone + 0f,
                quietZone + 7f * size,
                quietZone + size
            ),
            paint
        )
        // Android angles run clockwise from 3 o'clock, so start 180 with sweep 90 fills the
        // top-left quarter of a circle centered at 2.5 modules with radius 2.5. useCenter makes
        // this a filled pie.
        canvas.drawArc(
            RectF(
                quietZone + 0f,
                quietZone + 0f,
                quietZone + 5f * size,
                quietZone + 5f * size
            ),
            180f,
            90f,
            true,
            paint
        )
        // A background circle of radius 1.5 at the same center removes the inside of the pie,
        // leaving a ring one module thick. Its box from 1 to 4 overlaps the 2-to-5 finder body, so
        // a body drawn before this frame would be partly painted over.
        paint.color = colorBackground
        canvas.drawArc(
            RectF(
                quietZone + size,
                quietZone + size,
                quietZone + 4f * size,
                quietZone + 4f * size
            ),
            0f,
            360f,
            true,
            paint
        )

        // The shared paint still holds the background color from the hole. Without restoring it,
        // the next corner's strips and arc would be invisible.
        paint.color = colorCode
        // Top right
        canvas.drawRect(
            RectF(
                quietZone + (matrix.width - 7) * size,
                quietZone + 6 * size,
                quietZone + matrix.width * size,
                quietZone + 7f * size
            ),
            paint
        )
        canvas.drawRect(
            RectF(
                quietZone + (matrix.width - 7) * size,
                quietZone + 0f,
                quietZone + (matrix.width - 6) * size,
                quietZone + 7f * size
            ),
            paint
        )
        // For a 21-module matrix this right strip spans x 20 to 21 and y 2.3 to 6.3 modules,
        // mirroring the top-left corner's left strip.
        canvas.drawRect(
            RectF(
                quietZone + (matrix.width - 1f) * size,
                quietZone + 2.3f * size,
                quietZone + matrix.width * size,
                quietZone + 6f * size + size * 0.3f
            ),
            paint
        )
        canvas.drawRect(
            RectF(
                quietZone + (matrix.width - 7) * size,
                quietZone + 0f,
                quietZone + (matrix.width - 2.3f) * size,
                quietZone + size
            ),
            paint
        )
        // Start 0 with sweep -90 turns counterclockwise from 3 to 12 o'clock. This fills the
        // top-right quarter of the circle centered at width minus 2.5 and 2.5.
        canvas.drawArc(
            RectF(
                quietZone + (matrix.width - 5) * size,
                quietZone + 0f,
                quietZone + matrix.width * size,
                quietZone + 5f * size
            ),
            0f,
            -90f,
            true,
            paint
        )
        // The hole is centered on the arc's center with radius 1.5, like the top-left one.
        paint.color = colorBackground
        canvas.drawArc(
            RectF(
                quietZone + (matrix.width - 4) * size,
                quietZone + size,
                quietZone + (matrix.width - 1) * size,
                quietZone + 4f * size
            ),
            0f,
            360f,
            true,
            paint
        )

        paint.color = colorCode
        // Bottom left
        canvas.drawRect(
            RectF(
                quietZone + 0f,
                quietZone + (matrix.height - 7) * size,
                quietZone + 7f * size,
                quietZone + (matrix.height - 6) * size
            ),
            paint
        )
        canvas.drawRect(
            RectF(
                quietZone + 6f * size,
                quietZone + (matrix.height - 7) * size,
                quietZone + 7f * size,
                quietZone + matrix.height * size
            ),
            paint
        )
        // The left strip stops at height minus 2.3, overlapping by 0.2 of a module the arc end at
        // height minus 2.5.
        canvas.drawRect(
            RectF(
                quietZone + 0f,
                quietZone + (matrix.height - 7) * size + size * 0.3f,
                quietZone + size,
                quietZone + (matrix.height - 2.3f) * size
            ),
            paint
        )
        canvas.drawRect(
            RectF(
                quietZone + 2.3f * size,
                quietZone + (matrix.height - 1) * size,
                quietZone + 6.3f * size,
                quietZone + matrix.height * size
            ),
            paint
        )
        // Start 180 with sweep -90 goes counterclockwise from 9 to 6 o'clock, which is the
        // bottom-left quarter of the circle.
        canvas.drawArc(
            RectF(
                quietZone + 0f,
                quietZone + (matrix.height - 5) * size,
                quietZone + 5f * size,
                quietZone + matrix.height * size
            ),
            180f,
            -90f,
            true,
            paint
        )
        // The paint is left in the background color when the method returns, but each call builds
        // a new Paint, so the next call is unaffected.
        paint.color = colorBackground
        canvas.drawArc(
            RectF(
                quietZone + 1f * size,
                quietZone + (matrix.height - 4) * size,
                quietZone + 4f * size,
                quietZone + (matrix.height - 1) * size
            ),
            0f,
            360f,
            true,
            paint
        )
    }
}
