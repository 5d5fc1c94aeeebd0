/*
 * Preview of the fullest tooltip setup: an open tooltip with a title, text, a flash icon and an
 * actions slot, placed below its anchor. SumUpRichTooltipLambda5 fills the actions slot and
 * SumUpRichTooltipLambda6 supplies the anchor.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

/**
 * default preview of the tooltip
 */
@Preview(showBackground = true)
@Composable
internal fun SumUpRichTooltipLambda7() {
    // Top-center alignment keeps the anchor at the upper edge of the padded box, which leaves the
    // space beneath it free for the Bottom position.
    Box(modifier = Modifier.padding(CircuitUi.Spaces.giga), contentAlignment = Alignment.TopCenter) {
        SumUpRichTooltip(
            state = rememberSumUpRichTooltipState(expanded = true),
            text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            title = "Onboarding",
            iconResId = R.drawable.sumup_ic_flash_on_24,
            position = SumUpRichTooltipPosition.Bottom,
            actions = { SumUpRichTooltipLambda5() },
            content = { SumUpRichTooltipLambda6() },
        )
    }
}
