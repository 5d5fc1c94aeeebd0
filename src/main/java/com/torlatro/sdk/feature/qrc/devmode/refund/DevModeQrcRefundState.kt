/*
 * Lists the states of the dev mode refund flow, where Completed carries the QrcRefund to return
 * and Failed carries its RefundFailureReason.
 */
package com.torlatro.sdk.feature.qrc.devmode.refund

import com.torlatro.sdk.feature.qrc.refund.RefundFailureReason
import com.torlatro.sdk.feature.qrc.ui.refund.QrcRefund

sealed class DevModeQrcRefundState {
    object Initial : DevModeQrcRefundState()
    object Selection : DevModeQrcRefundState()
    object Loading : DevModeQrcRefundState()
    class Completed(val refund: QrcRefund) : DevModeQrcRefundState()
    class Failed(val reason: RefundFailureReason) : DevModeQrcRefundState()
}
