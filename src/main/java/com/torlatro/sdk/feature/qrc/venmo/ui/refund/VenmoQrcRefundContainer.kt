/*
 * Maps the shared refund screen's final view-model states to Venmo refund results by overriding
 * the base container's two result hooks.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.refund

import com.torlatro.sdk.feature.qrc.ui.refund.QrcRefundContainer
import com.torlatro.sdk.feature.qrc.ui.refund.QrcRefundViewModel
import com.torlatro.sdk.feature.qrc.venmo.refund.VenmoQrcRefundFailureReasonKt
import com.torlatro.sdk.ui.TorlatroResult

internal class VenmoQrcRefundContainer : QrcRefundContainer() {
    /**
     * The generic failure reason is converted to its Venmo counterpart before being wrapped.
     */
    override fun failedResult(state: QrcRefundViewModel.State.Failed): TorlatroResult = VenmoQrcRefundResult.Failed(VenmoQrcRefundFailureReasonKt.toVenmoQrcRefundFailureReason(state.reason))
    override fun successResult(state: QrcRefundViewModel.State.Success): TorlatroResult = VenmoQrcRefundResult.Completed(state.info)
}
