/*
 * Maps a QrcPayment model onto a QrcPaymentPayload, filling missing fields with defaults.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import com.torlatro.sdk.feature.qrc.model.QrcPayment
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.model.toQrcPaymentType

/**
 * A null type becomes PayPal. The reference argument wins; otherwise the payment's own reference
 * must be non-null or this throws.
 */
public fun QrcPayment.toQrcPaymentPayload(reference: String? = null): QrcPaymentPayload {
    return QrcPaymentPayload(
        type = type?.toQrcPaymentType() ?: QrcPaymentType.PayPal,
        amount = amount,
        reference = reference ?: this.reference!!,
        uuid = uuid,
        transactionId = details?.transactionId
    )
}
