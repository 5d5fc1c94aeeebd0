/*
 * Turns the shared QR-code refund view model's end states into PayPal refund results, returned as
 * TorlatroResult.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.refund

import com.torlatro.sdk.feature.qrc.paypal.refund.toPayPalQrcRefundFailureReason
import com.torlatro.sdk.feature.qrc.ui.refund.QrcRefundContainer
import com.torlatro.sdk.feature.qrc.ui.refund.QrcRefundViewModel
import com.torlatro.sdk.ui.TorlatroResult

public class PayPalQrcRefundContainer : QrcRefundContainer() {

    /**
     * A success state yields a completed result carrying its refund info as is.
     */
    override fun successResult(
        state: QrcRefundViewModel.State.Success,
    ): TorlatroResult = PayPalQrcRefundResult.Completed(state.info)

    /**
     * The generic failure reason is converted to its PayPal form before wrapping.
     */
    override fun failedResult(
        state: QrcRefundViewModel.State.Failed,
    ): TorlatroResult = PayPalQrcRefundResult.Failed(state.reason.toPayPalQrcRefundFailureReason())
}
