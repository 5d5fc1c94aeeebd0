/*
 * Builds the Venmo dev-mode payment screen on the shared DevModeQrcPaymentFragment base. It
 * supplies the title plus failed, loading and selection child fragments. It also renders each
 * DevModeQrcPaymentState from the activity-scoped view model through setState.
 */
package com.torlatro.sdk.feature.qrc.venmo.devmode.payment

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
import com.torlatro.sdk.feature.qrc.ui.payment.FailedFragment
import com.torlatro.sdk.feature.qrc.venmo.R

internal class DevModeVenmoQrcPaymentFragment : DevModeQrcPaymentFragment() {

    /**
     * Activity scope keeps the state beyond this fragment's view.
     */
    private val viewModel by activityViewModels<DevModeQrcPaymentViewModel>()
    private val observer = Observer<DevModeQrcPaymentState> { setState(it) }

    override val titleResId: Int = R.string.dev_mode_qrc_venmo_payment_title

    override fun onCreateFailedFragment(): FailedFragment {
        return DevModeVenmoQrcFailedFragment()
    }

    override fun onCreateLoadingFragment(): DevModeLoadingFragment {
        return DevModeLoadingFragment()
    }

    override fun onCreateSelectionFragment(): DevModeSelectionFragment {
        return DevModeQrcPaymentSelectionFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding to viewLifecycleOwner detaches the observer when the view is destroyed, so a
        // recreated view does not add a second subscription.
        viewModel.state.observe(viewLifecycleOwner, observer)
    }
}
