/*
 * Outcome of a donation prompt: skipped, a selected amount, or a caught exception.
 */
package com.stripe.paymentcollection.donation

sealed class DonationResult {

    data object Skipped : DonationResult()

    data class Selected(val amountLong: Long) : DonationResult()

    data class Error(val exception: Exception) : DonationResult()
}
