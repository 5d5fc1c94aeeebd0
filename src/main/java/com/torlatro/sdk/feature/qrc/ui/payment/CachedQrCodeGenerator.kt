/*
 * Builds a QR code bitmap for a payload with CodeGeneratorImpl, drawn in black on the silicon00
 * colour with the given drawable as its logo. The create method returns qrCode when that field is
 * set and otherwise renders a new code. The release method recycles and clears the held bitmap.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.paypal.android.p2pmobile.qrcode.generator.CodeGeneratorImpl
import com.paypal.android.p2pmobile.qrcode.generator.qrcode.core.LogoConfig
import com.paypal.android.p2pmobile.qrcode.generator.qrcode.core.QrCodeRenderOptions
import com.torlatro.sdk.feature.qrc.R

abstract class CachedQrCodeGenerator(
    private val context: Context,
    @DrawableRes private val logoRes: Int,
) {
    private val codeGenerator: CodeGeneratorImpl = CodeGeneratorImpl()
    private var qrCode: Bitmap? = null

    fun create(payload: String, sizeInPixels: Int): Bitmap? {
        return qrCode ?: run {
            // This logo dimension sets the size of the logo bitmap, and if the drawable cannot be
            // loaded or converted, create returns null.
            val padding = context.resources.getDimensionPixelSize(R.dimen.qrc_payment_qrc_code_logo_size)
            ResourcesCompat.getDrawable(context.resources, logoRes, null)
                ?.toBitmap(padding)
                ?.let { logoBitmap ->
                    val colorDark = ContextCompat.getColor(context, R.color.black)
                    val colorLight = ContextCompat.getColor(context, R.color.silicon00)
                    val logoConfig = LogoConfig(logoBitmap = logoBitmap)
                    val renderOptions = QrCodeRenderOptions(
                        payload = payload,
                        sizeInPixels = sizeInPixels,
                        colorDark = colorDark,
                        colorLight = colorLight,
                        logoConfig = logoConfig
                    )

                    // This non-local return hands the generated bitmap straight back from create.
                    return codeGenerator.generate(renderOptions)
                }
            null
        }
    }

    fun release() {
        // Recycling frees the bitmap's pixels, and clearing the field means the next create
        // renders a new code.
        qrCode?.recycle()
        qrCode = null
    }
}
