package com.stripe.paymentcollection

import com.stripe.paymentcollection.donation.DonationCollectionCommunicationHandler
import com.stripe.core.transaction.ChargeAttempt

/**
 * Broadcasts the donation confirmation result to the donation collection communication handler.
 * The confirmation reports success when the charge attempt was a successful card or non-card charge.
 * Failures while broadcasting are logged and not rethrown.
 */
internal suspend fun broadcastDonationConfirmation(
    attempt: ChargeAttempt,
    coordinator: PaymentCollectionCoordinator,
    paymentIntentId: String,
    donationCollectionCommunicationHandler: DonationCollectionCommunicationHandler
) {
    // Any throwable from the success check, the logging or the handler ends in onFailure, so
    // callers never get an exception from this function.
    runCatching {
        // Every other attempt outcome is reported as isSuccess = false.
        val isSuccess = attempt is ChargeAttempt.CompletedAttempt.SuccessfulCharge || attempt is ChargeAttempt.CompletedAttempt.SuccessfulNonCardCharge
        coordinator.logger.i("Broadcasting donation confirmation", "success" to isSuccess, "paymentIntentId" to paymentIntentId)
        donationCollectionCommunicationHandler.broadcastDonationConfirmation(isSuccess, paymentIntentId)
    }.onFailure { exception ->
        coordinator.logger.e("Failed to broadcast donation confirmation", "exception" to exception)
    }
}
