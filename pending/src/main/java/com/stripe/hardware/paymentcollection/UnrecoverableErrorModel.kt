/*
 * Wraps one UnrecoverableError in a data class for value equality.
 */
package com.stripe.hardware.paymentcollection

internal data class UnrecoverableErrorModel(
    val errorType: UnrecoverableError
)
