/*
 * Keeps two stored composable lambdas that render a label with a status line on
 * SumUpContentScopeInstance, both using the Confirm icon and Confirm style.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.content

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.status.line.SumUpStatusLineIcon
import com.fenvevo.designlib.circuitui.components.status.line.SumUpStatusLineStyle

internal object `ComposableSingletons$SumUpListItemContentLabelStatusKt` {

    /**
     * Omits details, so that parameter's default applies.
     */
    internal val lambda_1: @Composable () -> Unit = {
        SumUpContentScopeInstance.SumUpListItemContentLabelStatus(
            label = "Label",
            status = "Status",
            statusIcon = SumUpStatusLineIcon.Confirm,
            statusStyle = SumUpStatusLineStyle.Confirm,
        )
    }

    /**
     * Matches lambda_1 except that it also passes a details string, so the two differ only in that
     * argument.
     */
    internal val lambda_2: @Composable () -> Unit = {
        SumUpContentScopeInstance.SumUpListItemContentLabelStatus(
            label = "Label",
            status = "Status",
            details = "Details",
            statusIcon = SumUpStatusLineIcon.Confirm,
            statusStyle = SumUpStatusLineStyle.Confirm,
        )
    }
}
