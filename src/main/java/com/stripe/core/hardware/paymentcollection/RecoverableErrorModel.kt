package com.stripe.core.hardware.paymentcollection

/**
 * Define the model for all recoverable errors. This class contains all information necessary
 * for the host app to determine which native UI to show to the customer.
 */
data class RecoverableErrorModel(
    val callToAction: RecoverableError
)
