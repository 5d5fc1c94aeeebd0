/*
 * Renders a list item with only trailing and content slots and no leading slot.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

@Composable
private fun ValueDetailsMenuListItem() {
    SumUpListItem(
        trailing = lambda_61,
        content = lambda_62,
    )
}
