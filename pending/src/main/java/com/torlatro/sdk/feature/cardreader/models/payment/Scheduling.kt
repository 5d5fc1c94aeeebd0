package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.InternalTippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference

/**
 * Loading state without a Transaction; it keeps only the inputs, such as amount and features.
 */
internal class Scheduling(
    val amount: Long,
    val reference: TransactionReference,
    val tippingConfig: InternalTippingConfiguration,
    val features: Long
) : PaymentViewModel.State.Loading {
    override fun toString() = "Scheduling"
}
