/*
 * Supplies a trailing-slot sample showing an enabled amount with a details chevron.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpListItemTrailingValueDetailsChevron
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope

/**
 * As a trailing-scope extension it is callable only inside a trailing slot's content.
 */
@Composable
internal fun SumUpTrailingScope.SumUpHeaderBarSampleTrailingValueDetailsChevronEnabled() {
    SumUpListItemTrailingValueDetailsChevron(
        value = "200,00 €",
        details = "",
        enabled = true,
    )
}
