/*
 * Preview of an open tooltip with text and a flash icon but no title or actions, placed below the
 * info-icon anchor drawn by SumUpRichTooltipLambda8.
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
 * alternative preview: no close icon
 */
@Preview(showBackground = true)
@Composable
internal fun SumUpRichTooltipLambda9() {
    Box(modifier = Modifier.padding(CircuitUi.Spaces.giga), contentAlignment = Alignment.TopCenter) {
        // Passing showCloseIcon = false leaves out the close control, which the other previews
        // keep by not setting this argument.
        SumUpRichTooltip(
            state = rememberSumUpRichTooltipState(expanded = true),
            text = "This tooltip has no close icon.",
            iconResId = R.drawable.sumup_ic_flash_on_24,
            showCloseIcon = false,
            position = SumUpRichTooltipPosition.Bottom,
            content = { SumUpRichTooltipLambda8() },
        )
    }
}
