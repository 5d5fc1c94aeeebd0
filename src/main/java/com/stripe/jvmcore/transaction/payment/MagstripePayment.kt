package com.stripe.jvmcore.transaction.payment

/**
 * A swiped card: its encrypted track 2 with the key serial number, and why a chip card was
 * swiped (NONE when it was not a fallback).
 */
class MagstripePayment(
    val encryptedTrack2: String,
    val ksn: String,
    val maskedPan: String,
    val expiryDate: String,
    val fallbackReason: FallbackReason,
    val epb: String?,
    val epbKsn: String?
) : Payment() {
    override fun isCollectible(): Boolean = encryptedTrack2.isNotEmpty()

    enum class FallbackReason {
        NONE,
        CHIP_ERROR,
        EMPTY_CANDIDATE_LIST
    }
}
