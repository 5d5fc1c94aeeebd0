/*
 * Shows a rich tooltip that is already open, with a header and a body, beside the trigger from
 * SumUpRichTooltipLambda12, inside a Box padded by the giga spacing token.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

/**
 * Open tooltip with a header, placed at the end of its trigger.
 */
@Suppress("ktlint:standard:function-naming")
internal val SumUpRichTooltipLambda13: @Composable () -> Unit =
    {
        Box(
            modifier =
                Modifier
                    .padding(CircuitUi.Spaces.giga),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Passing initialOpen = true asks for the tooltip to be open from the first
            // composition, so the state does not wait for a tap on the trigger.
            val richTooltipState = rememberSumUpRichTooltipState(initialOpen = true)
            SumUpRichTooltip(
                state = richTooltipState,
                body = "Tap to edit.",
                header = "Quick action",
                position = SumUpRichTooltipPosition.End,
                triggerSlot = SumUpRichTooltipLambda12,
            )
        }
    }
