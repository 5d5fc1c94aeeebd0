/*
 * Appends twenty sale rows, indices 0 to 19, to a LazyListScope supplied by the caller; with makes
 * items resolve on that scope.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.lazy.LazyListScope

private class SumUpHeaderBarSamples12_1 {

    companion object {

        operator fun invoke(
            lazyColumn: LazyListScope,
        ) = with(lazyColumn) {
            items(
                20,
            ) { index -> SaleListItem(index = index) }
        }
    }
}
