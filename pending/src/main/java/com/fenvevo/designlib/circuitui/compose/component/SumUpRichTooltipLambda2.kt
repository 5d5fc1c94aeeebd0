/*
 * Shows a rich tooltip with only a long body text, already open, below the trigger from
 * SumUpRichTooltipLambda1, inside a Box padded by the giga spacing token.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

@Suppress("ktlint:standard:function-naming")
internal val SumUpRichTooltipLambda2: @Composable () -> Unit =
    {
        Box(
            modifier =
                Modifier
                    .padding(CircuitUi.Spaces.giga),
            contentAlignment = Alignment.TopCenter,
        ) {
            val richTooltipState = rememberSumUpRichTooltipState(initialOpen = true)
            // The TopCenter alignment keeps the trigger at the top of the box, so the
            // Bottom-positioned tooltip opens into the space beneath it.
            SumUpRichTooltip(
                state = richTooltipState,
                body = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                position = SumUpRichTooltipPosition.Bottom,
                triggerSlot = SumUpRichTooltipLambda1,
            )
        }
    }
