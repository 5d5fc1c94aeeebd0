/*
 * Builds a screen whose header bar reacts to list scrolling and shows a status label about a
 * failed load. One remembered state feeds a scroll behavior that is installed on the Scaffold and
 * also handed to the header bar.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll

@Composable
internal fun LambdaComposableSample13() {
    val state = rememberSumUpHeaderBarState()
    val scrollBehavior =
        SumUpHeaderBarDefaults.exitUntilCollapsedScrollBehavior(state)

    // Nested scroll routes the lazy column's scroll deltas to the behavior's connection, which the
    // header bar also holds.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            SumUpSelfContainedHeaderBar(
                headline = "Select recipient",
                statusContent = {
                    SumUpHeaderBarStatusLabel {
                        Text("Failed to load all users.")
                    }
                },
                navigationIcon = SumUpHeaderBarIcon.Navigation.Back(),
                {},
                {},
                scrollBehavior = scrollBehavior,
            )
        },
        content = { innerPadding ->
            LazyColumn(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
                content = SumUpHeaderBarLazyColumnContent,
            )
        },
    )
}
