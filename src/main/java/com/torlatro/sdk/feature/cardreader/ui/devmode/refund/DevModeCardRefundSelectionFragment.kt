package com.torlatro.sdk.feature.cardreader.ui.devmode.refund

import androidx.fragment.app.activityViewModels
import com.torlatro.sdk.core.devmode.DevModeCardRefundCases
import com.torlatro.sdk.core.devmode.DevModeSelectionFragment

/**
 * The dev mode refund cases, one row each; a click hands the case to the refund view model that
 * DevModeCardRefundActivity keeps in the activity's store.
 */
internal class DevModeCardRefundSelectionFragment : DevModeSelectionFragment() {

    private val viewModel: DevModeCardRefundViewModel by activityViewModels()

    override fun showCases() {
        context?.apply { DevModeCardRefundCases.values().forEach { case -> addCaseView(case) { viewModel.onCaseClicked(case, this) } } }
    }
}
