/*
 * Exposes SaleListItem as a LazyItemScope invoke operator, so an item lambda can render a sale row
 * just by passing its index.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class SumUpHeaderBarSamples1 {

    companion object {

        @Composable
        operator fun LazyItemScope.invoke(
            index: Int,
        ) = SaleListItem(index = index)
    }
}
