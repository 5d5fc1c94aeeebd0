/*
 * Preview of an open rich tooltip with a title and text, placed above its anchor, which is the
 * info icon drawn by SumUpRichTooltipLambda10.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

/**
 * alternative preview: position top
 */
@Preview(showBackground = true)
@Composable
internal fun SumUpRichTooltipLambda11() {
    // Bottom-center alignment keeps the anchor at the lower edge of the padded box, which leaves
    // the space above it free for the Top position.
    Box(modifier = Modifier.padding(CircuitUi.Spaces.giga), contentAlignment = Alignment.BottomCenter) {
        SumUpRichTooltip(
            state = rememberSumUpRichTooltipState(expanded = true),
            text = "This tooltip appears above.",
            title = "Heads up",
            position = SumUpRichTooltipPosition.Top,
            content = { SumUpRichTooltipLambda10() },
        )
    }
}
