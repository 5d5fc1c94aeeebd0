/*
 * Holds the base amount, the surcharge amount, optional notice text and optional UX config as one
 * Serializable value; uxConfig defaults to null.
 */
package com.stripe.cots.common

import com.stripe.cots.aidlservice.TtpUxConfig
import com.stripe.currency.Amount
import java.io.Serializable

public data class TtpSurchargeConsentParameters(
    public val amount: Amount,
    public val amountSurcharge: Amount,
    public val surchargeNotice: String?,
    public val uxConfig: TtpUxConfig? = null,
) : Serializable
