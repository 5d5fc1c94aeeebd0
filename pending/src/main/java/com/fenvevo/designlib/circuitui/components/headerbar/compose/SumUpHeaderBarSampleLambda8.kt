/*
 * Builds the scaffold body for the back-button sample: a full-size scrolling list, inset by the
 * scaffold's padding, holding twenty payout rows.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun SumUpHeaderBarSampleLambda8(innerPadding: PaddingValues) {
    LazyColumn(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
    ) {
        // Indices run from 0 through 19 and reach each row unchanged.
        items(20) { index ->
            SumUpHeaderBarSampleLambda7(index)
        }
    }
}
