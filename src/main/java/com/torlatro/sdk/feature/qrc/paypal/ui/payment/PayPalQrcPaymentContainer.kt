/*
 * Hosts the PayPal QR payment flow and supplies the PayPal payment fragment as its child. It
 * builds the activity-scoped view model from the checkout values and passes every emitted state to
 * the inherited setState. Once the view exists, it starts observing, calls onStart and sends back
 * presses to the view model.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.qrc.paypal.R
import com.torlatro.sdk.feature.qrc.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.qrc.ui.payment.QrcPaymentContainer
import com.torlatro.sdk.feature.qrc.ui.payment.QrcPaymentViewState

class PayPalQrcPaymentContainer : QrcPaymentContainer() {
    /**
     * Only the first request for this view model in the activity uses this factory; child
     * fragments that pass no factory reuse the same instance.
     */
    private val viewModel by activityViewModels<PayPalQrcPaymentViewModel> {
        PayPalQrcPaymentViewModel.Factory(
            requireContext(),
            checkoutId,
            checkout,
            reference
        )
    }
    private val observer = Observer<QrcPaymentViewState> { setState(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.qrc_payment_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner, observer)
        viewModel.onStart()
        // The callback is registered against the view lifecycle, so it is removed with the view.
        // While it is registered, it takes back presses instead of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.onBackPressed()
        }
    }

    override fun onCreatePaymentFragment(): PaymentFragment = PayPalQrcPaymentFragment()
}
