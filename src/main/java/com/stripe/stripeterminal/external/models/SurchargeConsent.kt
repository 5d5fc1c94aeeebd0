/*
 * Pairs a consent-collection mode with optional notice text, and is created only through Builder.
 * The collection is fixed when Builder is made and defaults to DISABLED, and toString masks the
 * notice.
 */
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.Surcharging

/**
 * Model class for SurchargeConsent.
 */
@Surcharging
data class SurchargeConsent private constructor(
    val collection: SurchargeConsentCollection,
    val notice: String?
) {
    // The notice is always masked
    override fun toString() =
        "SurchargeConsent(collection=${collection}, notice=\u2588\u2588)"

    class Builder(val collection: SurchargeConsentCollection = SurchargeConsentCollection.DISABLED) {
        var notice: String? = null
            private set

        /**
         * Accepts null, which clears any notice set earlier; the last call wins.
         */
        fun setNotice(value: String?): Builder {
            notice = value
            return this
        }

        fun build(): SurchargeConsent {
            return SurchargeConsent(
                collection,
                notice
            )
        }
    }
}
