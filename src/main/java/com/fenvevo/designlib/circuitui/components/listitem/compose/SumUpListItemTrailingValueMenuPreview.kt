/*
 * Trailing-slot lambda with SumUpTrailingScope as receiver that calls
 * SumUpListItemTrailingValueMenu. It passes the strings "Value" and "More actions" positionally, a
 * plain Modifier, and SumUpListItemTrailingMenu as the menu content.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpListItemTrailingValueMenu
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope

internal val SumUpListItemTrailingValueMenuPreview: @Composable SumUpTrailingScope.() -> Unit = {
    SumUpListItemTrailingValueMenu(
        "Value",
        "More actions",
        Modifier,
        menuContent = SumUpListItemTrailingMenu,
    )
}
