/*
 * Keeps three stored composable lambdas that render label-and-details content on the shared
 * SumUpContentScopeInstance receiver, varying only the details length and line limit.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.content

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$SumUpListItemContentLabelDetailsKt` {

    internal val lambda_1: @Composable () -> Unit = {
        SumUpContentScopeInstance.SumUpListItemContentLabelDetails(label = "Label", details = "Details")
    }

    /**
     * Passes a long details string with maxLines = 1, so it differs from lambda_3 only in that
     * limit.
     */
    internal val lambda_2: @Composable () -> Unit = {
        SumUpContentScopeInstance.SumUpListItemContentLabelDetails(
            label = "Label",
            details = "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, " +
                "sed diam nonumy eirmod tempor invidunt ut labore.",
            maxLines = 1,
        )
    }

    /**
     * Uses the same long details as lambda_2 but omits maxLines, leaving that parameter's default
     * in effect.
     */
    internal val lambda_3: @Composable () -> Unit = {
        SumUpContentScopeInstance.SumUpListItemContentLabelDetails(
            label = "Label",
            details = "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, " +
                "sed diam nonumy eirmod tempor invidunt ut labore.",
        )
    }
}
