/*
 * Assembles a list item from three slot lambdas: the flag image (16), the Promo status pill (17)
 * and the value-label pair (18).
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

internal val SumUpListItemSamplesLambda19: @Composable () -> Unit = {
    SumUpListItem(
        leadingContent = SumUpListItemSamplesLambda16,
        trailingContent = SumUpListItemSamplesLambda17,
        content = SumUpListItemSamplesLambda18,
    )
}
