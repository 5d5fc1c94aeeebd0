/*
 * Holds one stored composable lambda that renders a list item content label with fixed text.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.content

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$SumUpListItemContentLabelKt` {

    internal val lambda_1: @Composable () -> Unit = {
        SumUpContentScopeInstance.SumUpListItemContentLabel(label = "Label")
    }
}
