/*
 * Builds the "Payout history" page header bar, with a search text field in its action slot. The
 * typed query lives in local remembered state, and the field reports each edit back to it. The
 * caller's scroll behaviour is handed straight through to the header bar.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

@Composable
internal fun PayoutHistoryHeaderContent(scrollBehavior: SumUpHeaderBarScrollBehavior) {
    // The query starts empty. Because it is remembered, it survives recomposition while this
    // header stays in the composition.
    var searchRequest by remember { mutableStateOf("") }
    // The slot lambda ignores its three arguments. The weight modifier makes the search field take
    // the space its parent's scope leaves free.
    SumUpPageHeaderBar(
        "Payout history",
        { _, _, _ ->
            PayoutSearchTextField(
                searchRequest,
                { searchRequest = it },
                Modifier
                    .weight(1f, true)
                    .wrapContentHeight()
            )
        },
        SumUpHeaderBarIcon.Navigation.Back(),
        {},
        scrollBehavior
    )
}
