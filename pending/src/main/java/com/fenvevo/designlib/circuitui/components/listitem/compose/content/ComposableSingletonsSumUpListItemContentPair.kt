/*
 * Holds one stored composable lambda that renders a label-value pair with fixed text on
 * SumUpContentScopeInstance.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.content

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$SumUpListItemContentPairKt` {

    internal val lambda_1: @Composable () -> Unit = {
        SumUpContentScopeInstance.SumUpListItemContentPair(label = "Label", value = "Value")
    }
}
