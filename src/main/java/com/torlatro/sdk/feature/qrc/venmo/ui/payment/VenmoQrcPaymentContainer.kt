/*
 * Hosts the Venmo QR-code payment flow for an activity: it creates the activity-scoped view model
 * from checkoutId, checkout and reference inherited from QrcPaymentContainer, observes its state
 * and passes each state to setState. Once the view exists it subscribes, then calls onStart and
 * sends back presses to the view model. The payment fragment it supplies is a
 * VenmoQrcPaymentFragment, which reads this same view model.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.qrc.R
import com.torlatro.sdk.feature.qrc.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.qrc.ui.payment.QrcPaymentContainer
import com.torlatro.sdk.feature.qrc.ui.payment.QrcPaymentViewState

open class VenmoQrcPaymentContainer : QrcPaymentContainer() {

    // Activity-scoped, so VenmoQrcPaymentFragment gets the same instance
    private val viewModel: VenmoQrcPaymentViewModel by activityViewModels {
        // The factory is used only when the activity's store has no instance yet; checkoutId
        // becomes the view model's uuid.
        VenmoQrcPaymentViewModel.Factory(requireContext(), checkoutId, checkout, reference)
    }
    private val observer = Observer { state: QrcPaymentViewState -> setState(state) }

    override fun onCreatePaymentFragment(): PaymentFragment = VenmoQrcPaymentFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qrc_payment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // re-added for a new view without duplicates.
        viewModel.state.observe(viewLifecycleOwner, observer)
        viewModel.onStart()
        // While the view lifecycle is active, back presses go to the view model instead of the
        // default activity handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.onBackPressed()
        }
    }
}
