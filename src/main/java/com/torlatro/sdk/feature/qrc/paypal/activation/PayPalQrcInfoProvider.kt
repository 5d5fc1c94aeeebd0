/*
 * Declares the PayPal QRC activation content on top of the shared info: two carousel string
 * resource ids and a resolved details-body string; the empty companion is what the create factory
 * extends.
 */
package com.torlatro.sdk.feature.qrc.paypal.activation

import androidx.annotation.StringRes

import com.torlatro.sdk.feature.qrc.ui.activation.QrcInfoProvider

interface PayPalQrcInfoProvider : QrcInfoProvider {
    @StringRes
    fun getActivationCarouselText1(): Int

    @StringRes
    fun getActivationCarouselText4(): Int

    fun getDetailsBody(): String

    companion object
}
