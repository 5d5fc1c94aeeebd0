/*
 * Defines the PayPal activation info contract on top of QrcActivationInfoProvider, adding two
 * carousel text resource IDs and a details body string, with a factory that builds the internal
 * implementation.
 */
package com.zalsavel.android.qrc.paypal.activation

import android.content.Context
import com.zalsavel.android.auth.TorlatroAuth
import com.zalsavel.android.commons.util.ExternalConfig
import com.zalsavel.android.qrc.ui.activation.QrcActivationInfoProvider

fun PayPalQrcActivationInfoProvider.Companion.create(
    externalConfig: ExternalConfig, auth: TorlatroAuth, context: Context
): PayPalQrcActivationInfoProvider {
    return PayPalQrcActivationInfoProviderImpl(
        externalConfig,
        auth,
        context
    )
}

interface PayPalQrcActivationInfoProvider : QrcActivationInfoProvider {

    /**
     * Left empty so that create can be attached to it as an extension.
     */
    companion object

    val activationCarouselText1: Int

    val activationCarouselText4: Int

    val detailsBody: String
}
