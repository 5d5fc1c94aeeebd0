/*
 * Lays out a row of badges, one for each badge style, all showing the text "1" so that the style
 * is the only thing that changes between them.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

import com.fenvevo.designlib.circuitui.models.SumUpBadgeStyle

@Composable
private fun SumUpBadgeSample() {
    // Start arrangement packs the badges from the left edge with no spacing, so any gap between
    // them comes from the badges themselves.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        SumUpBadge(
            text = "1",
            style = SumUpBadgeStyle.Confirm,
        )
        SumUpBadge(
            text = "1",
            style = SumUpBadgeStyle.Notify,
        )
        SumUpBadge(
            text = "1",
            style = SumUpBadgeStyle.Alert,
        )
        SumUpBadge(
            text = "1",
            style = SumUpBadgeStyle.Promo,
        )
        SumUpBadge(
            text = "1",
            style = SumUpBadgeStyle.Neutral,
        )
        SumUpBadge(
            text = "1",
            style = SumUpBadgeStyle.Special,
        )
        SumUpBadge(
            text = "1",
            style = SumUpBadgeStyle.SpecialOutline,
        )
    }
}
