package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

/**
 * Held in an object, so every use shares this single list item lambda.
 */
internal object ComposableSingletonsSumUpListItemSamples10 {
    // List item built from the sample's leading, trailing and content lambdas
    internal val lambda18: @Composable () -> Unit = {
        SumUpListItem(
            leading = lambda15,
            trailing = lambda16,
            content = lambda17
        )
    }
}
