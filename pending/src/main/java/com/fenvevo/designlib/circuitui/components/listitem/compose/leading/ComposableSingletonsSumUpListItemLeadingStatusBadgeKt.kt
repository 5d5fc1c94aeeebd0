/*
 * Keeps one composable lambda that shows a list item's leading status badge in the confirm style,
 * called with the shared leading scope object as its receiver.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.leading

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.status.badge.SumUpStatusBadgeStyle

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsSumUpListItemLeadingStatusBadgeKt {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        with(SumUpLeadingScopeInstance) {
            SumUpListItemLeadingStatusBadge(
                textId = 1,
                style = SumUpStatusBadgeStyle.Confirm,
            )
        }
    }
}
