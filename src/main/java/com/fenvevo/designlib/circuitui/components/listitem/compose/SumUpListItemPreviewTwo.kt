/*
 * Composable lambda that renders a SumUpListItem with SumUpListItemLabel as content and
 * SumUpListItemTrailingValueMenuPreview as the trailing slot.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

internal val SumUpListItemPreviewTwo = @Composable {
    SumUpListItem(
        trailingContent = SumUpListItemTrailingValueMenuPreview,
        content = SumUpListItemLabel,
    )
}
