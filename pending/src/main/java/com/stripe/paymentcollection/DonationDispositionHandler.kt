/*
 * Applies the outcome of donation collection to the payment collection state machine and, on
 * completion, tells the listener.
 */
package com.stripe.paymentcollection

import com.stripe.hardware.paymentcollection.Disposition
import com.stripe.paymentcollection.donation.DonationResult

/**
 * Handler for DonationResult dispositions.
 */
internal class DonationDispositionHandler(
    private val coordinator: PaymentCollectionCoordinator,
    private val context: PaymentCollectionCoordinator.PaymentCollectionContext,
) : (Disposition<DonationResult>) -> Unit {
    override fun invoke(disposition: Disposition<DonationResult>) {
        // A completed disposition stores its result and notifies the listener; a canceled one
        // records Skipped without notifying; any other disposition is ignored.
        if (disposition is Disposition.Completed) {
            coordinator.logger.i("Donation collection completed", "donationResult" to disposition.result)
            context.paymentCollectionStateMachine.setDonationResult(disposition.result)
            context.paymentCollectionListener.onDonationCollectionCompleted()
        } else if (disposition is Disposition.Canceled) {
            // Cancellation is stored as Skipped, so the state machine still gets a donation
            // result.
            coordinator.logger.i("Donation collection canceled")
            context.paymentCollectionStateMachine.setDonationResult(DonationResult.Skipped)
        }
    }
}
