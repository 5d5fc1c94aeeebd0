/*
 * Parcelable request pairing payment and refund types with their two references.
 */
package com.torlatro.sdk.feature.qrc.ui.refund

import android.os.Parcelable
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.refund.RefundType
import kotlinx.parcelize.Parcelize

/**
 * Parcelize still writes both private references into the Parcel.
 */
@Parcelize
class QrcRefundRequest(
    val paymentType: QrcPaymentType,
    val refundType: RefundType,
    private val paymentReference: String,
    private val refundReference: String
) : Parcelable
