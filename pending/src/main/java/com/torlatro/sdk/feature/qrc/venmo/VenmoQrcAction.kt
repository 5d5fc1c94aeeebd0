/*
 * Models the actions of the Venmo QR-code feature as a sealed hierarchy: activation, a transaction
 * looked up by reference id, a payment and a refund. Every subclass inherits the Venmo feature id.
 * Activation, Transaction and Refund fix their payment type to Venmo, while Payment takes it from
 * its caller. Each subclass is marked @Parcelize so it can be written to a Parcel.
 */
package com.torlatro.sdk.feature.qrc.venmo

import com.torlatro.sdk.feature.qrc.QrcAction
import com.torlatro.sdk.feature.qrc.model.QrcCheckout
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.features.Information

import java.util.UUID

import kotlinx.parcelize.Parcelize

sealed class VenmoQrcAction : QrcAction {
    /**
     * Shared by every subclass, so each action routes to the Venmo feature configuration.
     */
    override val featureId = VenmoQrcFeature.Configuration.ID

    @Parcelize
    object Activation : VenmoQrcAction(), Information {
        override val type = QrcPaymentType.Venmo
    }

    @Parcelize
    data class Transaction(val referenceId: String) : VenmoQrcAction(), com.torlatro.sdk.features.Transaction {
        override val type get() = QrcPaymentType.Venmo
    }

    @Parcelize
    data class Payment(
        override val checkout: QrcCheckout,
        override val reference: String?,
        override val checkoutId: UUID,
        override val type: QrcPaymentType
    ) : VenmoQrcAction(), QrcAction.QrcPayment, com.torlatro.sdk.features.Payment

    @Parcelize
    data class Refund(
        override val amount: Long,
        override val paymentReference: String,
        override val refundReference: String,
        override val checkoutId: UUID,
    ) : VenmoQrcAction(), QrcAction.QrcRefund, com.torlatro.sdk.features.Refund {
        override val type get() = QrcPaymentType.Venmo
    }
}
