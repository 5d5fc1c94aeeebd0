/*
 * Turns the terminal states of a dev-mode QR-code refund into PayPal-specific results by
 * overriding the generic container's two result hooks.
 */
package com.torlatro.sdk.feature.qrc.paypal.devmode.refund

import com.torlatro.sdk.feature.qrc.devmode.refund.DevModeQrcRefundContainer
import com.torlatro.sdk.feature.qrc.devmode.refund.DevModeQrcRefundState
import com.torlatro.sdk.feature.qrc.paypal.refund.toPayPalQrcRefundFailureReason
import com.torlatro.sdk.feature.qrc.paypal.ui.refund.PayPalQrcRefundResult
import com.torlatro.sdk.ui.TorlatroResult

internal class DevModePayPalQrcRefundContainer : DevModeQrcRefundContainer() {

    /**
     * The generic failure reason is mapped to its PayPal counterpart by type, so only which kind
     * of failure it was is passed on.
     */
    override fun failedResult(state: DevModeQrcRefundState.Failed): TorlatroResult =
        PayPalQrcRefundResult.Failed(state.reason.toPayPalQrcRefundFailureReason())

    override fun successResult(state: DevModeQrcRefundState.Completed): TorlatroResult =
        PayPalQrcRefundResult.Completed(state.refund)

}
