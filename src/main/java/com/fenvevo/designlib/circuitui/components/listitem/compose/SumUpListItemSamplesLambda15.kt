/*
 * Assembles a full list item from three slot lambdas: the flag image (11), the checked toggle (13)
 * and the label with details (14).
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

internal val SumUpListItemSamplesLambda15: @Composable () -> Unit = {
    SumUpListItem(
        leadingContent = SumUpListItemSamplesLambda11,
        trailingContent = SumUpListItemSamplesLambda13,
        content = SumUpListItemSamplesLambda14,
    )
}
