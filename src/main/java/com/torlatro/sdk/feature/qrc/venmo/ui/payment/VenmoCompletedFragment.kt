/*
 * Shows the Venmo payment-approved screen through the shared CompletedFragment, supplying a Venmo
 * string and reporting the finish action to the activity-scoped payment view model.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.torlatro.sdk.feature.qrc.ui.payment.CompletedFragment
import com.torlatro.sdk.feature.qrc.ui.payment.CompletedFragmentResources
import com.torlatro.sdk.feature.qrc.venmo.R

val venmoCompletedFragmentResources = CompletedFragmentResources(R.string.venmo_qrc_payment_approved)

class VenmoCompletedFragment : CompletedFragment() {

    // Scoped to the host activity, so other fragments in that activity that request this type get
    // the same view model instance.
    private val viewModel by activityViewModels<VenmoQrcPaymentViewModel>()

    override val fragmentResources = venmoCompletedFragmentResources

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onFinishPayment() {
        viewModel.onQrcPaymentFinished()
    }
}
