/*
 * Supplies a trailing-slot lambda that shows a toggle fixed in the checked position.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpListItemTrailingToggle
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope

/**
 * checked is the constant true and onCheckedChange does nothing, so the value passed in never
 * changes.
 */
internal val SumUpListItemSamplesLambda13: @Composable SumUpTrailingScope.() -> Unit = {
    SumUpListItemTrailingToggle(
        checked = true,
        onCheckedChange = {},
    )
}
