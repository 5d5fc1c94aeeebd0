package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.qrc.ui.payment.QrCodeFragment
import com.torlatro.sdk.feature.qrc.ui.payment.QrCodeFragmentResources
import com.torlatro.sdk.feature.qrc.ui.payment.QrcPaymentViewState

internal class PayPalQrCodeFragment : QrCodeFragment() {
    /**
     * Uses the activity-scoped instance that PayPalQrcPaymentContainer builds with its Factory; no
     * factory is passed here.
     */
    private val viewModel by activityViewModels<PayPalQrcPaymentViewModel>()
    private val observer = Observer<QrcPaymentViewState> {
        // Only Starting and InProgress affect this view; every other state is ignored.
        when (it) {
            is QrcPaymentViewState.Starting -> onStarting()
            is QrcPaymentViewState.InProgress -> onInProgress(it)
            else -> {}
        }
    }

    override val fragmentResources: QrCodeFragmentResources = PayPalQrCodeFragmentKt.payPalQrCodeFragmentResources

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner, observer)
    }

    override fun setImageBitmap(state: QrcPaymentViewState.InProgress, size: Int) {
        // The view model renders the state's payload into a bitmap of the requested size.
        qrCodeView.setImageBitmap(viewModel.onCreateQrCode(state.payload, size))
    }
}
