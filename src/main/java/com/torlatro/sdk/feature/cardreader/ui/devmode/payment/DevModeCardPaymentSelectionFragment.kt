package com.torlatro.sdk.feature.cardreader.ui.devmode.payment

import androidx.fragment.app.activityViewModels
import com.torlatro.sdk.core.devmode.DevModeCardPaymentCases
import com.torlatro.sdk.core.devmode.DevModeSelectionFragment

/**
 * The dev mode payment cases, one row each; a click hands the case to the payment view model.
 */
internal class DevModeCardPaymentSelectionFragment : DevModeSelectionFragment() {

    /**
     * Scoped to the activity, so this is the same view model instance that
     * DevModeCardPaymentActivity creates and observes.
     */
    private val viewModel: DevModeCardPaymentViewModel by activityViewModels()

    override fun showCases() {
        // Adds nothing if the fragment is detached, because context is then null.
        context?.apply { DevModeCardPaymentCases.values().forEach { case -> addCaseView(case) { viewModel.onCaseClicked(case, this) } } }
    }
}
