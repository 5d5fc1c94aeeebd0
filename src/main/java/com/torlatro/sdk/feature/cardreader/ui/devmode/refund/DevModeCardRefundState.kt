/*
 * Steps of the developer-mode refund flow: Initial, then Selection, then Loading, ending in either
 * Completed with a payload or Failed with a reason.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.refund

import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundFailureReason
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundPayload

internal sealed class DevModeCardRefundState {
    object Initial : DevModeCardRefundState()

    object Selection : DevModeCardRefundState()

    object Loading : DevModeCardRefundState()

    class Completed(val payload: RefundPayload) : DevModeCardRefundState()

    class Failed(val reason: RefundFailureReason) : DevModeCardRefundState()
}
