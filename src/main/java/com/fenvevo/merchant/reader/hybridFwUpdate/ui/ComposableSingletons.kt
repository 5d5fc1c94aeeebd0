/*
 * Holds two composable lambdas that are created once and reused: one draws the animated
 * notification toast for the state it is given, and the other draws nothing.
 */
package com.fenvevo.merchant.reader.hybridFwUpdate.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.compose.component.SumUpAnimatedNotificationToast
import com.fenvevo.designlib.circuitui.compose.component.SumUpNotificationToastState
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

/**
 * Composable lambdas shared by the Solo hybrid notification UI.
 */
object ComposableSingletons {
    /**
     * Start, end and bottom get the theme's mega spacing while top is zero, so only the top edge
     * has no inset.
     */
    internal val lambda1: @Composable (SumUpNotificationToastState) -> Unit = { state ->
        SumUpAnimatedNotificationToast(
            modifier = Modifier
                .padding(
                    start = CircuitUi.Spaces.mega,
                    top = 0.dp,
                    end = CircuitUi.Spaces.mega,
                    bottom = CircuitUi.Spaces.mega,
                ),
            state = state,
        )
    }

    // Intentionally renders nothing.
    internal val lambda2: @Composable () -> Unit = {}
}
