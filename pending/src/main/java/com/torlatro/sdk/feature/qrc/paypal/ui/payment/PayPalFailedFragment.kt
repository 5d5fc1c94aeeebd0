package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels

import com.torlatro.sdk.feature.qrc.ui.payment.FailedFragment
import com.torlatro.sdk.feature.qrc.ui.payment.FailedFragmentResources

public class PayPalFailedFragment : FailedFragment() {

    /**
     * Scoped to the host activity, so it shares one payment view model with the other payment
     * fragments.
     */
    private val viewModel: PayPalQrcPaymentViewModel by activityViewModels()

    override val fragmentResources: FailedFragmentResources
        get() = payPalFailedFragmentResources

    override fun onDismissButtonClicked() {
        viewModel.onDismissButtonClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the current state once, after the base class has set up the view.
        viewModel.state.value?.let { setState(it) }
    }
}
