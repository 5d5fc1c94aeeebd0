package com.stripe.stripeterminal.external.models

/**
 * Whether the reader asks the customer to consent to a surcharge.
 */
enum class SurchargeConsentCollection {
    DISABLED,
    ENABLED
}
