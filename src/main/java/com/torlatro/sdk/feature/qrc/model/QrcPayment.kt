package com.torlatro.sdk.feature.qrc.model

import android.os.Parcelable

/**
 * Represents an Qrc Payment object.
 */
sealed interface QrcPayment: Parcelable {
    /**
     * Only uuid and amount are non-null. Every other member, including commission and details, may
     * be absent.
     */
    val uuid: String
    val amount: Long
    val currency: String?
    val createdAt: String?
    val type: String?
    val reference: String?
    val commission: Commission?
    val details: Details?

    /**
     * Represents commission for a payment.
     */
    sealed interface Commission: Parcelable {
        val vatAmount: Long?
        sealed interface Model: Parcelable
    }

    /**
     * Represents payment details.
     */
    sealed interface Details: Parcelable {
        val transactionId: String?
    }
}
