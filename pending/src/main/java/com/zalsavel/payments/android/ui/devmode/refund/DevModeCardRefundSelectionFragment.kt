/*
 * Lists each dev-mode refund case as a clickable view and hands the chosen case to the activity's
 * view model.
 */
package com.zalsavel.payments.android.ui.devmode.refund

import androidx.fragment.app.viewModels
import com.torlatro.android.sdk.core.devmode.DevModeCardRefundCases
import com.torlatro.android.sdk.core.devmode.DevModeSelectionFragment

internal class DevModeCardRefundSelectionFragment : DevModeSelectionFragment() {

    /**
     * Scoped to the activity, so it shares the instance built with the activity's factory.
     */
    private val viewModel : DevModeCardRefundViewModel by viewModels(ownerProducer = { requireActivity() })

    override fun showCases() {
        context?.apply { DevModeCardRefundCases.values().forEach { case -> addCaseView(case) { viewModel.onCaseClicked(case, this) } } }
    }
}
