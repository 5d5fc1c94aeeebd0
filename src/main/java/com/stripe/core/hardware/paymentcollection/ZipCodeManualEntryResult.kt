package com.stripe.core.hardware.paymentcollection

/**
 * Manual-entry result holding the zip code the customer entered.
 */
data class ZipCodeManualEntryResult(
    /**
     * The entered Zip Code.
     */
    val zipCode: String
) : ManualEntryResult()
