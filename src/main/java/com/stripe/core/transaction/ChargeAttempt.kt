package com.stripe.core.transaction

import com.stripe.jvmcore.currency.Amount
import com.stripe.stripeterminal.external.models.PaymentMethodType

/**
 * What came of an attempt to charge the collected payment: completed (charged or declined), in
 * need of more from the card (an extended attempt), or waiting on a next action.
 */
sealed class ChargeAttempt {
    sealed class CompletedAttempt : ChargeAttempt() {
        /** The card was charged. */
        object SuccessfulCharge : CompletedAttempt()

        /** A payment by another method than a card was charged, possibly before this attempt. */
        data class SuccessfulNonCardCharge(
            val paymentMethodType: PaymentMethodType?,
            val alreadyCompleted: Boolean
        ) : CompletedAttempt()

        /** The charge was declined with [declineCode]. */
        data class DeclinedCharge(val declineCode: String) : CompletedAttempt()

        /** A gift card charge was declined with [declineCode], leaving [balance] on the card. */
        data class DeclinedGiftCardCharge(
            val declineCode: String,
            val balance: Amount?
        ) : CompletedAttempt()
    }

    /** The charge needs the card again, for what [requirement] names. */
    data class ExtendedAttempt(val requirement: Requirement) : ChargeAttempt() {
        enum class Requirement {
            OFFLINE_PIN_REQUIRED
        }
    }

    /** The charge waits on a next action outside the reader. */
    object PendingNextActionAttempt : ChargeAttempt()
}
