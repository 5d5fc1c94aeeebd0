/*
 * Defines the trailing-slot lambda that radioSample passes to SumUpListItem, showing fixed value
 * and details texts.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpListItemTrailingValueDetailsChevron
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope

/**
 * Its body matches pairSampleTrailing, with enabled set to true.
 */
internal val radioSampleTrailing: @Composable SumUpTrailingScope.() -> Unit = {
    SumUpListItemTrailingValueDetailsChevron(
        value = "Value",
        details = "Details",
        enabled = true,
    )
}
