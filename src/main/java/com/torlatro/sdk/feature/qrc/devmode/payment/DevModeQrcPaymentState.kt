/*
 * Sealed set of dev-mode QRC payment states; Failed carries a reason and finish flag, and
 * Completed carries the resulting payment.
 */
package com.torlatro.sdk.feature.qrc.devmode.payment

import com.torlatro.sdk.feature.qrc.model.QrcPayment
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionFailureReason

sealed class DevModeQrcPaymentState(private val label: String) {

    object Initial : DevModeQrcPaymentState("Initial")

    object Selection : DevModeQrcPaymentState("Selection")

    object Loading : DevModeQrcPaymentState("Loading")

    /**
     * The label includes the finish flag, so Failed(true, reason) gets the label "Failed(true)".
     */
    class Failed(
        val finish: Boolean,
        val reason: QrcTransactionFailureReason
    ) : DevModeQrcPaymentState("Failed($finish)")

    class Completed(
        val payment: QrcPayment
    ) : DevModeQrcPaymentState("Completed")

    object Invalid : DevModeQrcPaymentState("Invalid")
}
