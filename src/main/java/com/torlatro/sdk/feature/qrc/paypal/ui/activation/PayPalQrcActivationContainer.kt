/*
 * Hosts the PayPal QRC activation flow. The container supplies the PayPal activation page fragment
 * and the container layout, and pushes every state of the activity-scoped view model into the base
 * class through setState. Because the view model belongs to the activity, this container and
 * PayPalQrcActivationFragment share one instance and one viewState stream.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.qrc.paypal.R
import com.torlatro.sdk.feature.qrc.ui.activation.ActivationContainerResources
import com.torlatro.sdk.feature.qrc.ui.activation.ActivationFragment
import com.torlatro.sdk.feature.qrc.ui.activation.QrcActivationFragment
import com.torlatro.sdk.feature.qrc.ui.activation.QrcActivationViewState

class PayPalQrcActivationContainer : QrcActivationFragment() {

    /**
     * The Factory is supplied here. The inner fragment looks the view model up without a factory
     * and receives this same instance once it exists in the activity.
     */
    private val viewModel by activityViewModels<PayPalQrcActivationViewModel> { PayPalQrcActivationViewModel.Factory() }

    private val containerResources: ActivationContainerResources = PayPalQrcActivationContainerKt.payPalQrcActivationResources

    /**
     * Kept as a field so the same observer object is registered on each view creation.
     */
    private val observer = Observer<QrcActivationViewState> { setState(it) }

    override fun onCreateActivationFragment(): ActivationFragment {
        return PayPalQrcActivationFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.qrc_payment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.viewState.observe(viewLifecycleOwner, observer)
        // Runs on every view creation, so a view that is rebuilt, for example after returning from
        // the back stack, calls onStart on the view model again.
        viewModel.onStart()
    }

    companion object {
        fun newInstance() = PayPalQrcActivationContainer()
    }
}
