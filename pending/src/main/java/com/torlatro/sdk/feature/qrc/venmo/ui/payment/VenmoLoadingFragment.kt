package com.torlatro.sdk.feature.qrc.venmo.ui.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.qrc.ui.payment.LoadingFragment
import com.torlatro.sdk.feature.qrc.ui.payment.LoadingFragmentResources
import com.torlatro.sdk.feature.qrc.ui.payment.QrcPaymentViewState

internal class VenmoLoadingFragment : LoadingFragment() {
    override val fragmentResources: LoadingFragmentResources = VenmoLoadingFragmentKt.venmoLoadingFragmentResources

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and is
        // not stacked when the view is recreated.
        viewModel.state.observe(viewLifecycleOwner, observer)
    }

    private val viewModel by activityViewModels<VenmoQrcPaymentViewModel>()

    private val observer = Observer<QrcPaymentViewState> {
        setState(it)
    }
}
