/*
 * Adapts the shared completed-payment screen for PayPal QR payments. It supplies the
 * approved-message string and, when the base screen finishes the payment, tells the
 * activity-scoped payment view model.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.torlatro.sdk.feature.qrc.ui.payment.CompletedFragment
import com.torlatro.sdk.feature.qrc.ui.payment.CompletedFragmentResources
import com.torlatro.sdk.feature.qrc.paypal.R

class PaypalCompletedFragment : CompletedFragment() {
    override val fragmentResources: CompletedFragmentResources = payPalCompletedFragmentResources

    /**
     * Scoped to the host activity, so any fragment of that activity asking the same way gets this
     * same instance.
     */
    private val viewModel: PayPalQrcPaymentViewModel by activityViewModels()

    override fun onFinishPayment() {
        viewModel.onQrcPaymentFinished()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}

internal val payPalCompletedFragmentResources = CompletedFragmentResources(
    R.string.paypal_qrc_payment_approved
)
