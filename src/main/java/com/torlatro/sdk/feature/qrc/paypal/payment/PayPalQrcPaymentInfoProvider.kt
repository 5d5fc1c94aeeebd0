/*
 * Declares the source of the PayPal QR-code payment learn-more texts; the empty companion exists
 * so a create factory can hang off it.
 */
package com.torlatro.sdk.feature.qrc.paypal.payment

interface PayPalQrcPaymentInfoProvider {

    fun getLearnMoreBody(): String

    fun getLearnMoreFooter(): String

    companion object
}
