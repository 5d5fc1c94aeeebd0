/*
 * Holds the single Amount used when collecting a donation.
 */
package com.stripe.hardware.donations

import com.stripe.currency.Amount

data class DonationCollectionModel(
    val amount: Amount
)
