package com.torlatro.sdk.feature.cardreader.payment.refunds

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A completed refund: the original and the refunded amount, and the refund's card payment UUID,
 * card type and masked PAN as the backend returns them.
 */
@Parcelize
data class RefundPayload(
    val originalAmount: Long,
    val refundedAmount: Long,
    val cardPaymentUUID: String,
    val cardType: String?,
    val maskedPan: String?,
) : Parcelable {

    /** The refund's transaction id is its card payment UUID. */
    val transactionId: String
        get() = cardPaymentUUID
}
