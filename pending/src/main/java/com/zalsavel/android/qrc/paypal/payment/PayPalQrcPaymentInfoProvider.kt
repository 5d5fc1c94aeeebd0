/*
 * Declares the payment learn-more texts plus a create factory on the empty companion object, so
 * callers get the internal implementation without naming it.
 */
package com.zalsavel.android.qrc.paypal.payment

import android.content.Context

import com.zalsavel.android.auth.TorlatroAuth
import com.zalsavel.android.commons.util.ExternalConfig

interface PayPalQrcPaymentInfoProvider {
    val learnMoreBody: String
    val learnMoreFooter: String

    companion object
}

fun PayPalQrcPaymentInfoProvider.Companion.create(externalConfig: ExternalConfig, context: Context, auth: TorlatroAuth): PayPalQrcPaymentInfoProvider =
    PayPalQrcPaymentInfoProviderImpl(externalConfig, context, auth)
