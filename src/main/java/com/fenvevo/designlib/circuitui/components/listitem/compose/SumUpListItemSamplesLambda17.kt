/*
 * Supplies a trailing-slot lambda that shows a status pill with a chevron.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpListItemTrailingStatusPillChevron
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope
import com.fenvevo.designlib.circuitui.components.status.pill.SumUpStatusPillStyle

/**
 * The pill shows the fixed text "Status" in the Promo style from SumUpStatusPillStyle.
 */
internal val SumUpListItemSamplesLambda17: @Composable SumUpTrailingScope.() -> Unit = {
    SumUpListItemTrailingStatusPillChevron(
        text = "Status",
        style = SumUpStatusPillStyle.Promo,
    )
}
