/*
 * Lays out a lazily built, scrolling list of twenty identical rows inside the padding a scaffold
 * supplies.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("FunctionNaming")
@Composable
internal fun SumUpHeaderBarSampleLambda11(innerPadding: PaddingValues) {
    // Padding comes before fillMaxSize, so the list fills only the space left after the scaffold's
    // bars.
    LazyColumn(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
    ) {
        items(20) {
            SumUpHeaderBarSampleLambda10()
        }
    }
}
