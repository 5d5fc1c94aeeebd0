/*
 * Holds a positive surcharge amount with its consent settings. The private constructor leaves
 * Builder as the only way to create one: consent starts as a default-built SurchargeConsent until
 * setConsent replaces it, and build() checks the amount.
 */
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.Surcharging

/**
 * Configuration data class related to the Surcharging API.
 */
@Surcharging
data class SurchargeConfiguration private constructor(
    val consent: SurchargeConsent,
    val amount: Long
) {
    class Builder(val amount: Long) {
        var consent = SurchargeConsent.Builder().build()
            private set

        fun setConsent(value: SurchargeConsent): Builder {
            consent = value
            return this
        }

        fun build(): SurchargeConfiguration {
            // An amount of 0 or -5 throws INVALID_SURCHARGE_PARAMETER, while 1 passes.
            if (amount <= 0) {
                throw TerminalException(
                    TerminalErrorCode.INVALID_SURCHARGE_PARAMETER,
                    "Surcharge amount must be a positive non-zero number"
                )
            }

            return SurchargeConfiguration(
                consent,
                amount
            )
        }
    }
}
