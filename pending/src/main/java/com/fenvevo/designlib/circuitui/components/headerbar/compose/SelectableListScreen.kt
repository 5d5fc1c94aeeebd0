/*
 * Shows a fixed, lazily composed column of selectable rows, laid out inside the padding its
 * Scaffold passes in.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun SelectableListScreen(innerPadding: PaddingValues) {
    // Padding is applied first, so the list fills only the space left inside the Scaffold's
    // insets.
    LazyColumn(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()
    ) {
        // A fixed count of 20 gives indices 0 through 19, and each index is passed to its row.
        items(
            count = 20,
            itemContent = { index ->
                SelectableListItemContent(
                    index = index
                )
            }
        )
    }
}
