/*
 * Resolves the payment learn-more body and footer strings. It picks the US variant when
 * auth.getCountryId(externalConfig) reports US and the default otherwise.
 */
package com.zalsavel.android.qrc.paypal.payment

import android.content.Context

import com.zalsavel.android.auth.TorlatroAuth
import com.zalsavel.android.auth.model.CountryId
import com.zalsavel.android.commons.util.ExternalConfig
import com.zalsavel.android.qrc.paypal.activation.getCountryId
import com.zalsavel.android.qrc.paypal.sdk.R

/**
 * The country is looked up again on every property access; nothing is cached between the body and
 * footer reads.
 */
internal class PayPalQrcPaymentInfoProviderImpl(
    private val externalConfig: ExternalConfig,
    private val context: Context,
    private val auth: TorlatroAuth
) : PayPalQrcPaymentInfoProvider {

    override val learnMoreBody: String
        get() = when (auth.getCountryId(externalConfig)) {
            CountryId.US -> context.getString(R.string.paypal_qrc_payment_info_lean_more_body_us)
            else -> context.getString(R.string.paypal_qrc_payment_info_lean_more_body)
        }

    /**
     * Uses the same country split as the body, with the second body resource.
     */
    override val learnMoreFooter: String
        get() = when (auth.getCountryId(externalConfig)) {
            CountryId.US -> context.getString(R.string.paypal_qrc_payment_info_lean_more_body_2_us)
            else -> context.getString(R.string.paypal_qrc_payment_info_lean_more_body_2)
        }
}
