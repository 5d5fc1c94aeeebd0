/*
 * Keeps two shared composable lambdas, one for a leading scope and one for a trailing scope, both
 * of which render nothing when invoked.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope

internal object ComposableSingletonsSumUpListItem {
    internal val lambda1: @Composable SumUpLeadingScope.() -> Unit = {}
    internal val lambda2: @Composable SumUpTrailingScope.() -> Unit = {}
}
