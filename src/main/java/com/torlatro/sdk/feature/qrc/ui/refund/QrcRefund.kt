/*
 * Parcelable value holding one refund's type, amounts, references and transaction id.
 */
package com.torlatro.sdk.feature.qrc.ui.refund

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize also writes the private referenceNumber into the Parcel.
 */
@Parcelize
class QrcRefund(
    val type: String?,
    val amount: Long,
    val originalAmount: Long,
    val reference: String,
    private val referenceNumber: String?,
    val transactionId: String
) : Parcelable
