/*
 * Renders one payout row in a lazy list by passing the item index straight to PayoutListItem.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal val `lambda-2`: @Composable LazyItemScope.(Int) -> Unit = @Composable { payoutIndex ->
    PayoutListItem(payoutIndex)
}
