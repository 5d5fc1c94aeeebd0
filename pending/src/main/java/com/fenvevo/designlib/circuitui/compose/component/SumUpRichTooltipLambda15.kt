/*
 * Shows a rich tooltip with a body but no header, already open, to the start of the info icon from
 * SumUpRichTooltipLambda14, inside a padded Box.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

@Suppress("ktlint:standard:function-naming")
internal val SumUpRichTooltipLambda15: @Composable () -> Unit =
    {
        Box(
            modifier =
                Modifier
                    .padding(CircuitUi.Spaces.giga),
            contentAlignment = Alignment.CenterEnd,
        ) {
            // Open tooltip placed at the start of an icon trigger.
            val richTooltipState = rememberSumUpRichTooltipState(initialOpen = true)
            // The CenterEnd alignment above puts the icon on the end edge of the box, which leaves
            // the box width on its start side for the Start-positioned tooltip; showCloseButton =
            // false leaves out the close control.
            SumUpRichTooltip(
                state = richTooltipState,
                body = "View settings.",
                showCloseButton = false,
                position = SumUpRichTooltipPosition.Start,
                triggerSlot = SumUpRichTooltipLambda14,
            )
        }
    }
