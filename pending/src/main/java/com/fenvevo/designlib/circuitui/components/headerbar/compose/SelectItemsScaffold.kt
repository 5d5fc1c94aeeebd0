/*
 * Shows a dialog-style "Select items" header over a selectable list. One exitUntilCollapsed scroll
 * behaviour, built on the remembered header state, is shared by the Scaffold's nestedScroll
 * connection and the header.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll

@Composable
fun SelectItemsScaffold() {
    val headerBarState = rememberSumUpHeaderBarState()
    val scrollBehavior = SumUpHeaderBarDefaults.exitUntilCollapsedScrollBehavior(
        state = headerBarState,
    )
    // The nestedScroll modifier on the Scaffold picks up scrolls from the list inside it, so list
    // scrolling drives the header state. The Scaffold's inner padding goes to the list, which
    // keeps rows from being drawn under the top bar.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            SumUpDialogHeaderBar(
                "Select items",
                true,
                {},
                SumUpHeaderBarIcon.Navigation.Close(),
                {},
                scrollBehavior,
            )
        },
        content = { innerPadding -> SelectableListScreen(innerPadding) }
    )
}
