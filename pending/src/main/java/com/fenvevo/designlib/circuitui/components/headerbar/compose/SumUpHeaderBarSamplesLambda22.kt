/*
 * Supplies Scaffold content as a full-size lazy list of 20 sale rows. It is padded by the
 * innerPadding the caller passes in, so the rows sit clear of the top bar.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("ktlint")
internal val `lambda-22`: @Composable (innerPadding: PaddingValues) -> Unit = @Composable { innerPadding ->
    LazyColumn(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
    ) {
        items(20) { saleIndex ->
            SaleListItem(saleIndex)
        }
    }
}
