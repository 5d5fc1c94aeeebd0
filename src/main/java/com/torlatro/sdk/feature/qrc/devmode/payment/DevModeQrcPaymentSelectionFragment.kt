/*
 * Adds a case view for every DevModeQrcPaymentCases value and passes each click to the payment
 * view model shared across the host activity.
 */
package com.torlatro.sdk.feature.qrc.devmode.payment

import androidx.fragment.app.activityViewModels

import com.torlatro.sdk.core.devmode.DevModeQrcPaymentCases
import com.torlatro.sdk.core.devmode.DevModeSelectionFragment

internal class DevModeQrcPaymentSelectionFragment : DevModeSelectionFragment() {

    /**
     * activityViewModels scopes this view model to the host activity, so other fragments of that
     * activity see the same instance.
     */
    private val viewModel: DevModeQrcPaymentViewModel by activityViewModels()

    override fun showCases() {
        DevModeQrcPaymentCases.values().forEach { cases ->
            addCaseView(cases) { viewModel.onCaseClicked(cases) }
        }
    }
}
