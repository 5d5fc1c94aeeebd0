package com.paypal.android.p2pmobile.qrcode.generator.qrcode.core

import android.graphics.Bitmap

/**
 * What to draw: the payload as a QR code of sizeInPixels square, dark modules on a light
 * background, with an optional logo in the middle.
 */
class QrCodeRenderOptions(
    val payload: String,
    val sizeInPixels: Int,
    val colorDark: Int,
    val colorLight: Int,
    val logoConfig: LogoConfig? = null,
)

/**
 * A logo drawn centred over the code (the code's high error correction keeps it readable).
 */
class LogoConfig(val logoBitmap: Bitmap)
