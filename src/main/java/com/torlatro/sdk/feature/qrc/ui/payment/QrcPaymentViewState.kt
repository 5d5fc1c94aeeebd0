/*
 * Holds the states the QR payment screen renders, from Initial through the live states to Invalid
 * and Finish. toString returns a fixed label so the view model's log lines stay short. The label
 * for Failed includes the finish flag.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import com.torlatro.sdk.feature.qrc.model.QrcPayment
import com.torlatro.sdk.feature.qrc.transaction.QrcTransaction
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInfo

sealed class QrcPaymentViewState(private val description: String) {
    override fun toString(): String {
        return description
    }

    object Initial : QrcPaymentViewState("Initial")
    object Starting : QrcPaymentViewState("Starting")
    class InProgress(
        val payload: String,
        val info: QrcTransactionInfo,
        val transaction: QrcTransaction
    ) : QrcPaymentViewState("InProgress")

    class Scanned(val info: QrcTransactionInfo, val transaction: QrcTransaction) :
        QrcPaymentViewState("Scanned")

    /**
     * Unlike InProgress and Scanned, info and transaction are private here, so callers cannot
     * cancel from this state.
     */
    class Authorizing(
        private val info: QrcTransactionInfo,
        private val transaction: QrcTransaction
    ) :
        QrcPaymentViewState("Authorizing")

    /**
     * finish is false when a failure comes from the transaction stream. It is true after the user
     * presses back or dismisses.
     */
    class Failed(val finish: Boolean, val info: QrcTransactionInfo, val reason: QrcTransactionFailureReason) :
        QrcPaymentViewState("Failed(${finish})")

    class Completed(val info: QrcTransactionInfo, val payment: QrcPayment) :
        QrcPaymentViewState("Completed")

    object Invalid : QrcPaymentViewState("Invalid")
    object Finish : QrcPaymentViewState("Finish")
}
