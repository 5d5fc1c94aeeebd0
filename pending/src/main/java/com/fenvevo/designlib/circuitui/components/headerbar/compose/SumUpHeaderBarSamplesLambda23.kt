/*
 * Returns a composable header bar for a payout history screen whose title area is replaced by a
 * search field, and passes the given scroll behavior on to the bar. The field's text lives in
 * local state that the change callback updates.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

@Suppress("ktlint")
internal fun `lambda-23`(scrollState: SumUpHeaderBarScrollBehavior): @Composable () -> Unit = @Composable {
    // Remembered so typed text survives recomposition; without remember, every keystroke would
    // reset it.
    var searchRequest by remember { mutableStateOf("") }
    SumUpRootHeaderBar(
        title = "Payout history",
        scrollBehavior = scrollState,
        titleArea = { _, _, _ ->
            PayoutSearchTextField(
                searchRequest = searchRequest,
                onSearchRequestChanged = {
                    searchRequest = it
                },
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight(),
            )
        },
    )
}
