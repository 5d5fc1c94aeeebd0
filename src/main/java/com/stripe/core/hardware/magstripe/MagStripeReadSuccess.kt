package com.stripe.core.hardware.magstripe

/**
 * A good swipe: the encrypted track 2 with its KSN and the card's plain details; [epb] and
 * [epbKsn] carry the encrypted PIN block once a PIN was entered for the swipe.
 */
data class MagStripeReadSuccess(
    val encryptedTrack2: String,
    val ksn: String,
    val maskedPan: String,
    val expiryDate: String,
    val serviceCode: String,
    val epb: String? = null,
    val epbKsn: String? = null,
) : MagStripeReadResult() {
    /** The card has a chip: its service code starts with 2 or 6 (ISO/IEC 7813). */
    val iccCapable: Boolean
        get() = serviceCode.startsWith("2") || serviceCode.startsWith("6")
}
