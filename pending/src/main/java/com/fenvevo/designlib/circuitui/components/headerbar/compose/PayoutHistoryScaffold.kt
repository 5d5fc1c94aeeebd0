/*
 * Puts the payout-history header in a Scaffold's top bar and the shared payoutHistoryBody lambda
 * in its content slot, linking them through one pinned scroll behaviour.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll

@Composable
fun PayoutHistoryScaffold() {
    val headerBarState = rememberSumUpHeaderBarState()
    // This runs during composition, so the state is collapsed again on every recomposition, not
    // just the first.
    headerBarState.collapse()
    val scrollBehavior = SumUpHeaderBarDefaults.pinnedScrollBehavior(
        state = headerBarState,
    )
    // Scroll events pass through this nestedScroll connection to the same behaviour the header
    // reads.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = { PayoutHistoryHeaderContent(scrollBehavior) },
        content = payoutHistoryBody
    )
}
