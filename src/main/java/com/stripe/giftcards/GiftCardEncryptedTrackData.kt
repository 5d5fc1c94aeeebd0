package com.stripe.giftcards

/**
 * Encrypted track data from a gift card swipe
 *
 * @property encryptedTrack2 Encrypted track 2 data from magstripe
 * @property ksn Key Serial Number associated with encrypted data
 * @property maskedPan Masked PAN data returned as result of mag stripe swipe.
 * Note: The masked PAN is sent unencrypted
 *
 */
@PublicPreview
public data class GiftCardEncryptedTrackData(
    val encryptedTrack2: String,
    val ksn: String,
    val maskedPan: String,
) {
    //  we don't want to log the sensitive data
    override fun toString(): String =
        "GiftCardEncryptedTrackData(encryptedTrack2=\u2588\u2588, ksn=\u2588\u2588, maskedPan=$maskedPan)"
}
