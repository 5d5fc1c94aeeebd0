/*
 * Supplies the learn-more body and footer for PayPal QR-code payments, choosing US-specific string
 * resources when the user's country is the US and generic ones otherwise.
 */
package com.torlatro.sdk.feature.qrc.paypal.payment

import android.content.Context
import com.torlatro.android.entities.CountryId
import com.torlatro.sdk.core.user.UserModule
import com.torlatro.sdk.feature.qrc.paypal.R

internal class PayPalQrcPaymentInfoProviderImpl(
    private val userModule: UserModule,
    private val context: Context
) : PayPalQrcPaymentInfoProvider {

    /**
     * The country is read again on every call, so any non-US value, including a later change of
     * country, selects the generic text.
     */
    override fun getLearnMoreBody(): String =
        if (userModule.countryId == CountryId.US) context.getString(R.string.paypal_qrc_payment_info_lean_more_body_us)
        else context.getString(R.string.paypal_qrc_payment_info_lean_more_body)

    override fun getLearnMoreFooter(): String =
        if (userModule.countryId == CountryId.US) context.getString(R.string.paypal_qrc_payment_info_lean_more_body_2_us)
        else context.getString(R.string.paypal_qrc_payment_info_lean_more_body_2)
}
