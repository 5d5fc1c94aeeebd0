/*
 * Renders a clickable list item with trailing and content slots but no leading slot.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

@Composable
private fun ClickableListItem() {
    SumUpListItem(
        isClickable = true,
        trailing = lambda_5,
        content = lambda_6,
    )
}
