/*
 * Shows dev mode's failed-payment screen by reading the activity-scoped view model's state once
 * after the base view is built; dismiss clicks go back to that same view model.
 */
package com.torlatro.sdk.feature.qrc.devmode.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.torlatro.sdk.feature.qrc.ui.payment.FailedFragment

abstract class DevModeQrcFailedFragment : FailedFragment() {

    val viewModel: DevModeQrcPaymentViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The state is read only once, so later state changes don't reach this screen; a null or
        // non-Failed state leaves the base views as they are.
        setDevModeState(viewModel.state.value)
    }

    private fun setDevModeState(state: DevModeQrcPaymentState?) {
        when (state) {
            is DevModeQrcPaymentState.Failed -> {
                updateFailedViews(state.reason)
            }

            else -> {
                // Ignore others
            }
        }
    }

    override fun onDismissButtonClicked() {
        viewModel.onDismissButtonClicked()
    }
}
