/*
 * Configures the shared CachedQrCodeGenerator with the PayPal inner-icon drawable as its logo
 * resource, passing the context through unchanged.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import android.content.Context

import com.torlatro.sdk.feature.qrc.paypal.R
import com.torlatro.sdk.feature.qrc.ui.payment.CachedQrCodeGenerator

class PayPalCachedQrCodeGenerator(context: Context) : CachedQrCodeGenerator(
    context = context,
    logoRes = R.drawable.paypal_qrc_qr_code_inner_icon
)
