/*
 * Shows a page header bar with a back button and three no-op actions above a scrolling payout
 * list. Its remembered state is wrapped in an exit-until-collapsed scroll behavior. That
 * behavior's connection sits on the Scaffold, and the same behavior goes to the bar, so list
 * scrolling drives the bar's state. Unlike the pinned sample, the state is not collapsed first.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll

@Composable
internal fun SumUpHeaderBarSampleLambda9() {
    val topBarState = rememberSumUpHeaderBarState()
    // Use a nested scroll connection that updates the above top bar state.
    val scrollBehavior = SumUpHeaderBarDefaults.exitUntilCollapsedScrollBehavior(topBarState)

    // The body is delegated to SumUpHeaderBarSampleLambda8, which receives the scaffold's inner
    // padding.
    Scaffold(
        modifier = Modifier
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            SumUpPageHeaderBar(
                title = "Payout history",
                navigationIcon = SumUpHeaderBarIcon.Navigation.Back(),
                navigationOnClick = {},
                scrollBehavior = scrollBehavior,
                actions = {
                    action({ }, SumUpHeaderBarIcon.Action.Filter())
                    action({ }, SumUpHeaderBarIcon.Action.Inbox())
                    action({ }, SumUpHeaderBarIcon.Action.Settings())
                },
            )
        },
        content = { innerPadding ->
            SumUpHeaderBarSampleLambda8(innerPadding)
        },
    )
}
