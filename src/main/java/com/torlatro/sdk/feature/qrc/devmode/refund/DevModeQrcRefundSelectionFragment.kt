package com.torlatro.sdk.feature.qrc.devmode.refund

import androidx.fragment.app.activityViewModels

import com.torlatro.sdk.core.devmode.DevModeQrcRefundCases
import com.torlatro.sdk.core.devmode.DevModeSelectionFragment

/**
 * Lists the dev mode refund outcomes; a click hands the chosen case to the activity's view model.
 */
internal class DevModeQrcRefundSelectionFragment : DevModeSelectionFragment() {

    private val viewModel: DevModeQrcRefundViewModel by activityViewModels()

    override fun showCases() {
        DevModeQrcRefundCases.values().forEach { case ->
            addCaseView(case) { viewModel.onCaseClicked(case) }
        }
    }
}
