/*
 * Picks how the coordinator begins collecting a payment method. A strong customer authentication
 * transaction resumes the collection already under way, and any other transaction type starts a
 * new one. Both paths hand back a CompletableDeferred that later holds the
 * PaymentCollectionResult.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.currency.Amount
import com.stripe.core.hardware.paymentcollection.TransactionType
import kotlinx.coroutines.CompletableDeferred

internal suspend fun PaymentCollectionCoordinator.collectPaymentMethodDeferred(
    transactionType: TransactionType,
    amount: Amount,
    tippingAmount: Amount,
    paymentCollectionListener: PaymentCollectionListener,
    scaRequirement: SCARequirement?,
    skipTipping: Boolean
): CompletableDeferred<PaymentCollectionResult> = if (transactionType == TransactionType.STRONG_CUSTOMER_AUTHENTICATION) {
    // A null scaRequirement falls back to GENERIC. The transaction type and skipTipping are not
    // passed on this path.
    resumeExistingPaymentCollection(
        amount = amount,
        tipAmount = tippingAmount,
        paymentCollectionListener = paymentCollectionListener,
        requirement = scaRequirement ?: SCARequirement.GENERIC
    )
} else {
    startPaymentCollection(
        amount = amount,
        transactionType = transactionType,
        paymentCollectionListener = paymentCollectionListener,
        tipAmount = tippingAmount,
        skipTipping = skipTipping
    )
}
