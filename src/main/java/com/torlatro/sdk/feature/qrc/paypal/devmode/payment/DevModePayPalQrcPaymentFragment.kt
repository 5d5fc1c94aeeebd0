/*
 * Shows the PayPal QRC dev-mode payment screen: it gives the shared payment base its title and its
 * failed, loading and selection child fragments, then passes each state from an activity-scoped
 * view model to setState. Only the failed fragment is PayPal-specific.
 */
package com.torlatro.sdk.feature.qrc.paypal.devmode.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.core.devmode.DevModeLoadingFragment
import com.torlatro.sdk.core.devmode.DevModeSelectionFragment
import com.torlatro.sdk.feature.qrc.devmode.payment.DevModeQrcPaymentFragment
import com.torlatro.sdk.feature.qrc.devmode.payment.DevModeQrcPaymentSelectionFragment
import com.torlatro.sdk.feature.qrc.devmode.payment.DevModeQrcPaymentState
import com.torlatro.sdk.feature.qrc.devmode.payment.DevModeQrcPaymentViewModel
import com.torlatro.sdk.feature.qrc.paypal.R
import com.torlatro.sdk.feature.qrc.ui.payment.FailedFragment

internal class DevModePayPalQrcPaymentFragment : DevModeQrcPaymentFragment() {
    /**
     * Scoped to the host activity, so every fragment in that activity shares this instance and its
     * state.
     */
    private val viewModel: DevModeQrcPaymentViewModel by activityViewModels()
    private val observer = Observer<DevModeQrcPaymentState> { state ->
        setState(state)
    }

    override val titleResId: Int = R.string.dev_mode_qrc_paypal_payment_title

    override fun onCreateFailedFragment(): FailedFragment = DevModePayPalQrcFailedFragment()

    override fun onCreateLoadingFragment(): DevModeLoadingFragment = DevModeLoadingFragment()

    override fun onCreateSelectionFragment(): DevModeSelectionFragment = DevModeQrcPaymentSelectionFragment()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed, and a
        // recreated view gets the current state at once; super.onViewCreated runs first.
        viewModel.state.observe(viewLifecycleOwner, observer)
    }

}
