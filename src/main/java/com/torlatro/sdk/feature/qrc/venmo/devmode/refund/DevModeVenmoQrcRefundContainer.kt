/*
 * Turns the generic dev-mode refund outcomes into Venmo refund results, so dev-mode callers
 * receive the same result types as the Venmo refund flow. The base container decides which of the
 * two methods to call from its final state.
 */
package com.torlatro.sdk.feature.qrc.venmo.devmode.refund

import com.torlatro.sdk.feature.qrc.devmode.refund.DevModeQrcRefundContainer
import com.torlatro.sdk.feature.qrc.devmode.refund.DevModeQrcRefundState
import com.torlatro.sdk.feature.qrc.venmo.refund.VenmoQrcRefundFailureReasonKt
import com.torlatro.sdk.feature.qrc.venmo.ui.refund.VenmoQrcRefundResult
import com.torlatro.sdk.ui.TorlatroResult

internal class DevModeVenmoQrcRefundContainer : DevModeQrcRefundContainer() {
    /**
     * Converts the generic reason into the Venmo reason type before wrapping it, so callers never
     * see the dev-mode type.
     */
    override fun failedResult(state: DevModeQrcRefundState.Failed): TorlatroResult = VenmoQrcRefundResult.Failed(VenmoQrcRefundFailureReasonKt.toVenmoQrcRefundFailureReason(state.reason))
    /**
     * Passes the completed refund through unchanged.
     */
    override fun successResult(state: DevModeQrcRefundState.Completed): TorlatroResult = VenmoQrcRefundResult.Completed(state.refund)
}
