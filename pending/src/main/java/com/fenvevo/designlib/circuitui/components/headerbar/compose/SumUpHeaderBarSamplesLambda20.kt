/*
 * Builds a sample screen with a root header bar titled Sales that collapses as a list of 20 sale
 * rows scrolls beneath it. The remembered header state feeds an exit-until-collapsed scroll
 * behavior. That behavior's nested scroll connection is attached to the Scaffold, so scrolling the
 * list reaches the bar.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll

@Suppress("ktlint")
internal val `lambda-20`: @Composable () -> Unit = @Composable {
    val scrollState = rememberSumUpHeaderBarState()
    val scrollBehavior = SumUpHeaderBarDefaults.exitUntilCollapsedScrollBehavior(
        state = scrollState,
    )

    // Passing the same scrollBehavior to the Scaffold modifier and to the header bar ties list
    // scrolling to the bar's collapse.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            SumUpRootHeaderBar(
                title = "Sales",
                scrollBehavior = scrollBehavior,
                trailingIcons = { action({}, SumUpHeaderBarIcon.Action.Search()) },
            )
        },
        content = { innerPadding ->
            LazyColumn(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
            ) {
                items(20) { index ->
                    SaleListItem(index)
                }
            }
        },
    )
}
