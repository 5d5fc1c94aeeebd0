/*
 * Defines the PayPal QR-code actions a caller can request: payment, refund, transaction by
 * reference id, and activation. Each is parcelable, reports the PayPal feature id and is fixed to
 * the PayPal payment type. Payments and refunds get a checkout id from UUIDFactory unless one is
 * given.
 */
package com.torlatro.sdk.feature.qrc.paypal

import com.torlatro.sdk.commons.UUIDFactory
import com.torlatro.sdk.feature.qrc.QrcAction
import com.torlatro.sdk.feature.qrc.model.QrcCheckout
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.toQrcCheckout
import com.torlatro.sdk.features.Information
import java.util.UUID
import kotlinx.parcelize.Parcelize

sealed class PayPalQrcAction :
    QrcAction {
    /**
     * Set once in the sealed base, so every subclass routes to the same feature.
     */
    override val featureId: String = PayPalQrcFeature.ID

    @Parcelize
    data class Payment(
        override val checkout: QrcCheckout,
        override val reference: String? = null,
        override val type: QrcPaymentType = QrcPaymentType.PayPal,
        override val checkoutId: UUID = UUIDFactory.createUUID1()
    ) : PayPalQrcAction(),
        QrcAction.QrcPayment,
        com.torlatro.sdk.features.Payment {
        /**
         * Takes a raw amount, which toQrcCheckout turns into the checkout, while type and
         * checkoutId keep their defaults.
         */
        constructor(amount: Long, reference: String?) : this(amount.toQrcCheckout(), reference)
    }

    @Parcelize
    data class Refund(
        override val amount: Long,
        override val paymentReference: String,
        override val refundReference: String,
        override val checkoutId: UUID
    ) : PayPalQrcAction(), QrcAction.QrcRefund, com.torlatro.sdk.features.Refund {
        override val type: QrcPaymentType.PayPal = QrcPaymentType.PayPal

        /**
         * Generates the checkoutId when the caller supplies none, matching the Payment default.
         */
        constructor(amount: Long, paymentReference: String, refundReference: String) : this(
            amount,
            paymentReference,
            refundReference,
            UUIDFactory.createUUID1()
        )
    }

    @Parcelize
    data class Transaction(val referenceId: String) : PayPalQrcAction(), com.torlatro.sdk.features.Transaction {
        override val type: QrcPaymentType.PayPal = QrcPaymentType.PayPal
    }

    @Parcelize
    object Activation : PayPalQrcAction(), Information {
        override val type: QrcPaymentType.PayPal = QrcPaymentType.PayPal
    }
}
