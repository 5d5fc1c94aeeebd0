/*
 * Provides a trailing-slot lambda showing only a value text.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpListItemTrailingValueChevron
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope

/**
 * It passes enabled = false, unlike the value-details trailing samples, which pass true.
 */
internal val valueChevronTrailing: @Composable SumUpTrailingScope.() -> Unit = {
    SumUpListItemTrailingValueChevron(value = "Value", enabled = false)
}
