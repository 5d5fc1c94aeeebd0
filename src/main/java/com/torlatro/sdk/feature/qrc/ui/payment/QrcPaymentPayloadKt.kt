/*
 * Builds a QrcPaymentPayload from a QrcPayment.
 */
@file:JvmName("QrcPaymentPayloadKt")

package com.torlatro.sdk.feature.qrc.ui.payment

import com.torlatro.sdk.feature.qrc.model.QrcPayment
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.model.toQrcPaymentType

/**
 * A null type becomes PayPal, and a given referenceId replaces the payment's own reference. If
 * both are null, the !! throws.
 */
internal fun QrcPayment.toQrcPaymentPayload(referenceId: String? = null): QrcPaymentPayload =
    QrcPaymentPayload(
        type?.toQrcPaymentType() ?: QrcPaymentType.PayPal,
        amount,
        referenceId ?: reference!!,
        uuid,
        details?.transactionId,
    )
