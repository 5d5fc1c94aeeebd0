package com.paypal.android.p2pmobile.qrcode.generator

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.paypal.android.p2pmobile.qrcode.generator.qrcode.core.QrCodeRenderOptions

/**
 * Renders QR codes into bitmaps.
 */
interface CodeGenerator {
    /** The code as a bitmap, or null when the payload can't be encoded. */
    fun generate(options: QrCodeRenderOptions): Bitmap?
}

/**
 * Renders with zxing's QR code writer (error correction level H, so a centred logo of up to about
 * a fifth of the width leaves the code readable).
 */
class CodeGeneratorImpl : CodeGenerator {

    override fun generate(options: QrCodeRenderOptions): Bitmap? {
        val size = options.sizeInPixels
        val matrix = try {
            QRCodeWriter().encode(
                options.payload, BarcodeFormat.QR_CODE, size, size,
                mapOf(EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H, EncodeHintType.MARGIN to 1)
            )
        } catch (e: WriterException) {
            return null
        } catch (e: IllegalArgumentException) {
            return null
        }
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) options.colorDark else options.colorLight
        }
        val bitmap = Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
            .copy(Bitmap.Config.ARGB_8888, true)
        options.logoConfig?.logoBitmap?.let { logo ->
            val left = (bitmap.width - logo.width) / 2f
            val top = (bitmap.height - logo.height) / 2f
            Canvas(bitmap).drawBitmap(logo, left, top, null)
        }
        return bitmap
    }
}
