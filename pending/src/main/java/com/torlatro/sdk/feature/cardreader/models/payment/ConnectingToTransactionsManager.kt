package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.InternalTippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference

/**
 * Holds the raw payment inputs before any Transaction exists. For that reason it does not
 * implement StateWithTransaction.
 */
internal class ConnectingToTransactionsManager(
    val amount: Long,
    val reference: TransactionReference,
    val tippingConfig: InternalTippingConfiguration,
    val features: Long
) : PaymentViewModel.State.Loading {

    override fun toString() = "ConnectingToTransactionsManager"
}
