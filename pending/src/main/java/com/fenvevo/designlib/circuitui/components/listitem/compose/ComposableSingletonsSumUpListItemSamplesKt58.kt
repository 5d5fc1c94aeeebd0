/*
 * Renders a trailing slot that shows a fixed value and details text next to a dropdown, whose menu
 * content comes from lambda_60. It can only be called with the trailing scope as receiver.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpListItemTrailingValueDetailsMenu
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope

@Composable
private fun SumUpTrailingScope.Container58() {
    // Passing the bare Modifier adds no extra layout changes.
    SumUpListItemTrailingValueDetailsMenu(
        value = "Value",
        details = "Details",
        dropdownContentDescription = "More actions",
        modifier = Modifier,
        dropdownMenuContent = lambda_60,
    )
}
