/*
 * Shows the shared sample list content in a full-size lazy column inset by caller-supplied
 * padding.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun LambdaComposableSample12(innerPadding: PaddingValues) {
    // Padding comes before fillMaxSize, so the list fills only the space inside those insets.
    LazyColumn(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
        content = SumUpHeaderBarLazyColumnContent,
    )
}
