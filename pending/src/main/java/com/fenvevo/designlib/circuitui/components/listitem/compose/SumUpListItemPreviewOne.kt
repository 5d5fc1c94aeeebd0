/*
 * Composable lambda that renders a SumUpListItem built from the SumUpListItemTrailing and
 * SumUpListItemContent slot lambdas.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

internal val SumUpListItemPreviewOne = @Composable {
    SumUpListItem(
        trailingContent = SumUpListItemTrailing,
        content = SumUpListItemContent,
    )
}
