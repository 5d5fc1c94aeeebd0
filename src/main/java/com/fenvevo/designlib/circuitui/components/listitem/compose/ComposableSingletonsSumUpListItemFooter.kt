/*
 * Holds one composable lambda that renders a list item footer with fixed text.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSumUpListItemFooter {
    internal val lambda1: @Composable () -> Unit = {
        SumUpListItemFooter("Footer item")
    }
}
