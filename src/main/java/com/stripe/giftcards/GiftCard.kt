package com.stripe.giftcards

/**
 * Represents a gift card with its associated metadata.
 *
 * @property id The unique identifier for this gift card
 * @property last4 The last four digits of the card number
 * @property brand The brand of the gift card
 * @property bin The BIN (Bank Identification Number) of the card
 * @property expMonth The expiration month of the card
 * @property expYear The expiration year of the card
 */
data class GiftCard(
    val id: String,
    val last4: String?,
    val brand: GiftCardBrand,
    val bin: String?,
    val expMonth: Int?,
    val expYear: Int?,
) {
    /**
     * Custom toString implementation that redacts expiration date information.
     */
    override fun toString(): String {
        // Expiry month and year are masked, so printing or logging a card never shows them. The
        // other fields still print as they are.
        return "GiftCard(id=$id, last4=$last4, brand=$brand, bin=$bin, expMonth=\u2588\u2588, expYear=\u2588\u2588)"
    }
}
