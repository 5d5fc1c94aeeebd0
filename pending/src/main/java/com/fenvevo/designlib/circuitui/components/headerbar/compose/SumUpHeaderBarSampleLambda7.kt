/*
 * Draws one payout row for the given index, callable only as a lazy list item.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("FunctionNaming")
@Composable
internal fun LazyItemScope.SumUpHeaderBarSampleLambda7(index: Int) {
    PayoutListItem(index)
}
