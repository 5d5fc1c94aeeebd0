/*
 * Shows the Venmo screens of a QR-code payment by giving the PaymentFragment base Venmo variants
 * of its QR code, loading, failed, completed and info fragments, along with Venmo resources, and
 * feeding it the view model's states through setState. It gets VenmoQrcPaymentViewModel from the
 * activity without a factory, so VenmoQrcPaymentContainer must have created that instance first.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.qrc.ui.payment.CompletedFragment
import com.torlatro.sdk.feature.qrc.ui.payment.FailedFragment
import com.torlatro.sdk.feature.qrc.ui.payment.InfoFragment
import com.torlatro.sdk.feature.qrc.ui.payment.LoadingFragment
import com.torlatro.sdk.feature.qrc.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.qrc.ui.payment.PaymentFragmentResources
import com.torlatro.sdk.feature.qrc.ui.payment.QrCodeFragment
import com.torlatro.sdk.feature.qrc.ui.payment.QrcPaymentViewState

class VenmoQrcPaymentFragment : PaymentFragment() {

    private val viewModel by activityViewModels<VenmoQrcPaymentViewModel>()
    private val observer = Observer { state: QrcPaymentViewState -> setState(state) }

    override val fragmentResources: PaymentFragmentResources = venmoPaymentFragmentResources

    override fun onCreateQrCodeFragment(): QrCodeFragment = VenmoQrCodeFragment()

    override fun onCreateLoadingFragment(): LoadingFragment = VenmoLoadingFragment()

    override fun onCreateFailedFragment(): FailedFragment = VenmoFailedFragment()

    override fun onCreateCompletedFragment(): CompletedFragment = VenmoCompletedFragment()

    override fun onCreateInfoFragment(): InfoFragment = VenmoInfoFragment()

    override fun onInProgress() {
        super.onInProgress()
        // Each time the base enters the in-progress state, the view model decides whether the info
        // fragment opens on top of it.
        if (viewModel.onShouldOpenPaymentInfo()) onShowInfoFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so each recreated view subscribes once, and states only
        // reach setState while the view exists.
        viewModel.state.observe(viewLifecycleOwner, observer)
    }
}
