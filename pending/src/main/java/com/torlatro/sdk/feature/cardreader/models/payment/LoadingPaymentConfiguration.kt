package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.InternalTippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference

/**
 * Carries the same inputs as ConnectingToTransactionsManager. Both appear as State.Loading and
 * differ only by toString.
 */
internal class LoadingPaymentConfiguration(
    val amount: Long,
    val reference: TransactionReference,
    val tippingConfig: InternalTippingConfiguration,
    val features: Long
) : PaymentViewModel.State.Loading {

    override fun toString() = "LoadingPaymentConfiguration"
}
