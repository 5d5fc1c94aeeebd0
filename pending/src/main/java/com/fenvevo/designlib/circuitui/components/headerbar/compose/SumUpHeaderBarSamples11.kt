/*
 * Renders a padded, full-size lazy column of twenty recipient rows in which exactly one row is
 * selected at a time. A single remembered index holds the selection. Each row's click overwrites
 * that index, which recomposes the rows so the selected row changes.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

private class SumUpHeaderBarSamples11 {

    companion object {

        @Composable
        operator fun invoke(
            innerPadding: PaddingValues,
        ) {
            // Starts at 0, so the first row is selected before any click. remember keeps the value
            // across recompositions.
            var selectedIndex by remember { mutableStateOf(0) }

            // Padding comes before fillMaxSize, so the list fills the space inside innerPadding.
            LazyColumn(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
            ) {
                items(20) { index ->
                    RecipientListItem(
                        index = index,
                        selected = selectedIndex == index,
                        onClick = { selectedIndex = index },
                    )
                }
            }
        }
    }
}
