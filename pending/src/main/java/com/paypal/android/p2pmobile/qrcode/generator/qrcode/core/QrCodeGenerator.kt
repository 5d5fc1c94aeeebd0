/*
 * Renders a value as a styled QR code bitmap. generateCode validates the options, encodes the
 * value with ZXing into a module matrix, derives module and padding sizes from the width, then
 * paints background, logo, finder frames, finder bodies and body pattern in that order on one
 * canvas, each with its configured generator. The rectangle returned by the logo generator is
 * handed to the body pattern generator. If the drawn bitmap fails isValidQRCode, drawing is
 * retried at level H.
 */
package com.paypal.android.p2pmobile.qrcode.generator.qrcode.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.Log

import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder
import com.paypal.android.p2pmobile.qrcode.generator.CodeBitmapGenerator
import com.paypal.android.p2pmobile.qrcode.generator.RenderOptions
import com.paypal.android.p2pmobile.qrcode.generator.qrcode.isValidQRCode
import com.paypal.android.p2pmobile.qrcode.generator.qrcode.toZxingErrorCorrectionLevel

class QrCodeGenerator : CodeBitmapGenerator {
    companion object {
        /**
         * Inclusive bounds for bodyPatternConfig.scaleFactor; the default of 0.8 falls inside.
         */
        private val PATTERN_SCALE_RANGE = 0.7F..1.0F
    }

    /**
     * Throws ClassCastException for any RenderOptions that is not a QrCodeRenderOptions.
     */
    override fun generateCode(options: RenderOptions): Bitmap? {
        return generateCode(options as QrCodeRenderOptions)
    }

    /**
     * Margin 0 leaves no quiet zone in the matrix, so generateCode adds its own padding. Returns
     * null after logging when encoding throws WriterException.
     */
    private fun getByteMatrix(value: String, errorCorrectionLevel: ErrorCorrectionLevel): ByteMatrix? {
        try {
            return Encoder.encode(value, errorCorrectionLevel, hashMapOf(
                    EncodeHintType.CHARACTER_SET to "UTF-8",
                    EncodeHintType.ERROR_CORRECTION to errorCorrectionLevel,
                    EncodeHintType.MARGIN to 0)).matrix
        } catch (e: WriterException) {
            Log.e("QrCodeGenerator", "$value could not be encode to QR code")
        }
        return null
    }

    /**
     * Runs before any encoding or drawing, so rejected options never produce a bitmap.
     */
    @Throws(IllegalStateException::class)
    private fun validate(options: QrCodeRenderOptions) {

        if (options.colorBackground == options.colorCode) {
            throw IllegalStateException("colorBackground and colorCode cannot be same")
        }

        if (!PATTERN_SCALE_RANGE.contains(options.bodyPatternConfig.scaleFactor)) {
            throw IllegalStateException("Pattern scale should in range of $PATTERN_SCALE_RANGE")
        }

    }

    fun generateCode(options: QrCodeRenderOptions): Bitmap? {
        validate(options)

        val byteMatrix = getByteMatrix(options.value, options.errorCorrectionLevel.toZxingErrorCorrectionLevel())
        if (byteMatrix != null) {

            // Example: width 300 and a 25-module matrix give pixelSize 12, padding 24 and
            // patternSize (300 - 48) / 25 = 10.08. Height only sizes the bitmap and plays no part
            // in this math.
            val pixelSize = (options.width.toFloat() / byteMatrix.width).toFloat()

            // padding is two blocks
            val padding = 2 * pixelSize
            val patternSize = (options.width - padding * 2) / byteMatrix.width

            val backgroundPaint = Paint().apply {
                color = options.colorBackground
                style = Paint.Style.FILL
            }

            var cacheBitmap = Bitmap.createBitmap(options.width, options.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(cacheBitmap)

            canvas.drawColor(options.colorBackground)
            canvas.drawRect(0F, 0F, options.width.toFloat(), options.height.toFloat(), backgroundPaint)

            // With no logoConfig or logo generator, an empty RectF is passed on to the body
            // pattern.
            val logoRect = options.logoConfig?.generator?.draw(
                    options, patternSize, byteMatrix.width, padding, canvas) ?: RectF()

            options.finderFrameConfig.generator.draw(
                    byteMatrix, patternSize, padding,
                    options.colorBackground, options.finderFrameConfig.color, canvas)

            options.finderBodyConfig.generator.draw(
                    byteMatrix, patternSize, padding,
                    options.colorBackground, options.finderBodyConfig.color, canvas)

            options.bodyPatternConfig.generator.draw(byteMatrix, patternSize, padding,
                    options.bodyPatternConfig.color, options.bodyPatternConfig.scaleFactor,
                    options.colorBackground, logoRect, canvas)

            // Scan cacheBitmap to check if the QR code can be normally recognized
            // Regenerate with error correction level H when failing.
            if (options.errorCorrectionLevel != QrcErrorCorrectionLevel.H &&
                    !isValidQRCode(cacheBitmap, options.value)) {
                // The copy keeps every other option and is validated again. The H call skips the
                // check, so there is at most one retry, and its bitmap is returned even if it
                // still fails.
                return generateCode(options.copy(errorCorrectionLevel = QrcErrorCorrectionLevel.H))
            }

            return cacheBitmap
        }
        // Reached only when encoding failed.
        return null
    }
}
