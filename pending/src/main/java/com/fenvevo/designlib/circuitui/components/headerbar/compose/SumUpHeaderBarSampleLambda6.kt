/*
 * Shows a page header bar that starts collapsed and stays pinned while a twenty-row payout list
 * scrolls beneath it. The header state is remembered, collapsed, then given to a pinned scroll
 * behavior. That behavior's nested scroll connection goes on the Scaffold so that list scrolls
 * reach it, and the same behavior is passed to the header bar.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll

@Composable
internal fun SumUpHeaderBarSampleLambda6() {
    val topBarState = rememberSumUpHeaderBarState()
    // Collapse the header bar fully.
    topBarState.collapse()
    // Use a nested scroll connection that updates the above top bar state.
    val scrollBehavior = SumUpHeaderBarDefaults.pinnedScrollBehavior(topBarState)

    // The nestedScroll modifier sits on the Scaffold, an ancestor of the LazyColumn, so scroll
    // deltas from the list pass through the connection.
    Scaffold(
        modifier = Modifier
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            SumUpPageHeaderBar(
                title = "Payout history",
                actions = {
                    action({}, SumUpHeaderBarIcon.Action.Filter())
                    action({}, SumUpHeaderBarIcon.Action.Inbox())
                    action({}, SumUpHeaderBarIcon.Action.Settings())
                },
                centerAlignedTitle = false,
                scrollBehavior = scrollBehavior,
            )
        },
        content = { innerPadding ->
            LazyColumn(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
            ) {
                items(20) { index ->
                    PayoutListItem(index)
                }
            }
        },
    )
}
