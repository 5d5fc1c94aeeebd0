package com.torlatro.sdk.feature.qrc.paypal.ui.payment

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

/**
 * Supplies the PayPal version of each child screen to the payment flow.
 */
internal class PayPalQrcPaymentFragment : PaymentFragment() {
    private val viewModel by activityViewModels<PayPalQrcPaymentViewModel>()
    private val observer = Observer<QrcPaymentViewState> { setState(it) }

    override val fragmentResources: PaymentFragmentResources = PayPalQrcPaymentFragmentKt.payPalPaymentFragmentResources

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observes the same activity-scoped view model as the container and the QR code screen.
        viewModel.state.observe(viewLifecycleOwner, observer)
    }

    override fun onInProgress() {
        super.onInProgress()
        // After the base handling, the info screen opens only when the view model says so.
        if (viewModel.onShouldOpenPaymentInfo()) onShowInfoFragment()
    }

    override fun onCreateQrCodeFragment(): QrCodeFragment = PayPalQrCodeFragment()

    override fun onCreateLoadingFragment(): LoadingFragment = PayPalLoadingFragment()

    override fun onCreateFailedFragment(): FailedFragment = PayPalFailedFragment()

    override fun onCreateCompletedFragment(): CompletedFragment = PaypalCompletedFragment()

    override fun onCreateInfoFragment(): InfoFragment = PayPalInfoFragment()
}
