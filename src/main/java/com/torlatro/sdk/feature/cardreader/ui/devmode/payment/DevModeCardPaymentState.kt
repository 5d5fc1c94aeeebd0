/*
 * Models the dev-mode card payment screen: Initial moves to Selection on start, then Loading leads
 * to Approved and Completed, or a failure ends in Failed.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.payment

import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason

internal sealed class DevModeCardPaymentState {
    object Initial : DevModeCardPaymentState()

    object Selection : DevModeCardPaymentState()

    object Loading : DevModeCardPaymentState()

    /**
     * Null means no tip; the view model passes 300 when tipping is enabled.
     */
    class Approved(val gratuityAmount: Long?) : DevModeCardPaymentState()

    class Failed(val reason: TransactionFailureReason) : DevModeCardPaymentState()

    class Completed(val payload: Transaction.ResultPayload) : DevModeCardPaymentState()
}
