/*
 * Shows the Venmo QR code screen. States from the activity-scoped VenmoQrcPaymentViewModel drive
 * the base fragment's starting and in-progress handling. The view model also renders the QR bitmap
 * from the state's payload.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.qrc.ui.payment.QrCodeFragment
import com.torlatro.sdk.feature.qrc.ui.payment.QrCodeFragmentResources
import com.torlatro.sdk.feature.qrc.ui.payment.QrcPaymentViewState

internal class VenmoQrCodeFragment : QrCodeFragment() {
    override val fragmentResources: QrCodeFragmentResources = venmoQrCodeFragmentResources
    private val viewModel by activityViewModels<VenmoQrcPaymentViewModel>()

    /**
     * Only Starting and InProgress are acted on; any other state leaves the screen unchanged.
     */
    private val observer = Observer<QrcPaymentViewState> { state ->
        when (state) {
            is QrcPaymentViewState.Starting -> onStarting()
            is QrcPaymentViewState.InProgress -> onInProgress(state)
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner, observer)
    }

    /**
     * The view model turns state.payload into a bitmap of the requested size, which replaces the
     * image in qrCodeView.
     */
    override fun setImageBitmap(state: QrcPaymentViewState.InProgress, size: Int) {
        qrCodeView.setImageBitmap(viewModel.onCreateQrCode(state.payload, size))
    }
}
