package com.torlatro.sdk.feature.cardreader.payment.refunds

import android.os.Parcelable
import java.util.Currency
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * A card payment as the backend's lookup by reference returns it; [isRefundable] comes from the
 * backend's refundable check. [transactionId] is the payment's card payment UUID, which refunds name.
 */
@Parcelize
data class CardPaymentPayload(
    val referenceId: String,
    val amount: Long,
    val transactionId: String,
    val isRefundable: Boolean,
    val currency: Currency,
    val date: Date?,
    val cardType: String?,
    val referenceNumber: String?,
    val cardLastDigits: String?,
    val cardPaymentEntryMode: String?,
    val applicationName: String?,
) : Parcelable {

    /** The same payment with the backend's refundable flag. */
    constructor(payload: CardPaymentPayload, isRefundable: Boolean) : this(
        payload.referenceId,
        payload.amount,
        payload.transactionId,
        isRefundable,
        payload.currency,
        payload.date,
        payload.cardType,
        payload.referenceNumber,
        payload.cardLastDigits,
        payload.cardPaymentEntryMode,
        payload.applicationName,
    )
}
