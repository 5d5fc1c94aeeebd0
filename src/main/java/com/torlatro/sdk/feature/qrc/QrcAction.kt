/*
 * Defines the QRC action contract, where each payment or refund carries a payment type, plus
 * helpers that unwrap a completed result's untyped payload. The companion methods cast that
 * payload and throw IllegalArgumentException on a mismatch, so callers must pass the result of the
 * matching action kind.
 */
package com.torlatro.sdk.feature.qrc

import com.torlatro.sdk.feature.qrc.model.QrcCheckout
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.ui.payment.QrcPaymentPayload
import com.torlatro.sdk.feature.qrc.ui.payment.toQrcPaymentPayload
import com.torlatro.sdk.features.Action
import com.torlatro.sdk.features.Payment
import com.torlatro.sdk.features.Refund
import com.torlatro.sdk.ui.TorlatroResult
import java.util.UUID

public interface QrcAction : Action {

    public val type: QrcPaymentType

    public companion object {
        /**
         * A null payload also fails the safe cast and throws; a matching payment is converted into
         * the UI payment payload.
         */
        public fun fromPaymentResult(completed: TorlatroResult.Completed<*>): QrcPaymentPayload {
            val payment = completed.payload as? com.torlatro.sdk.feature.qrc.model.QrcPayment
                ?: throw IllegalArgumentException("Payload is not a QRC Payment")

            return payment.toQrcPaymentPayload()
        }

        /**
         * Unlike the payment helper, this returns the cast payload as is, with no conversion.
         */
        public fun fromRefundResult(completed: TorlatroResult.Completed<*>): com.torlatro.sdk.feature.qrc.ui.refund.QrcRefund {
            val payment = completed.payload as? com.torlatro.sdk.feature.qrc.ui.refund.QrcRefund
                ?: throw IllegalArgumentException("Payload is not QRC Refund")

            return payment
        }
    }

    public interface QrcPayment : QrcAction, Payment {

        public val checkoutId: UUID

        public val reference: String?

        public val checkout: QrcCheckout
    }

    public interface QrcRefund : QrcAction, Refund {

        public val checkoutId: UUID

        public val paymentReference: String

        public val refundReference: String

        public val amount: Long
    }
}
