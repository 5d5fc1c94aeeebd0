/*
 * Supplies a trailing-slot sample with an amount, null details and a chevron, marked enabled.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpListItemTrailingValueDetailsChevron
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope

/**
 * Like its sibling sample, it is callable only within a trailing scope.
 */
@Composable
internal fun SumUpTrailingScope.SumUpHeaderBarSampleTrailingValueDetailsChevronDisabled() {
    SumUpListItemTrailingValueDetailsChevron(
        value = "100,00 €",
        details = null,
        enabled = true,
    )
}
