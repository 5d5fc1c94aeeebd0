package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.qrc.ui.payment.LoadingFragment
import com.torlatro.sdk.feature.qrc.ui.payment.LoadingFragmentResources
import com.torlatro.sdk.feature.qrc.ui.payment.QrcPaymentViewState

internal class PayPalLoadingFragment : LoadingFragment() {

    private val viewModel: PayPalQrcPaymentViewModel by activityViewModels()

    override val fragmentResources: LoadingFragmentResources = PayPalLoadingFragmentKt.payPalLoadingFragmentResources

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the view, so the observation ends with it and is not duplicated when the view
        // is recreated.
        viewModel.state.observe(viewLifecycleOwner, observer)
    }

    /**
     * Initialised at construction, before onViewCreated uses it.
     */
    private val observer = Observer<QrcPaymentViewState> { state -> setState(state) }
}
