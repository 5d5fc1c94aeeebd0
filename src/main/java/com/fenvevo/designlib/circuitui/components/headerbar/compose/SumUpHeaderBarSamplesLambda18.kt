/*
 * Supplies a leading-slot checkbox sample that holds its own checked flag.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.ExperimentalDesignLibApi
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpListItemLeadingCheckbox

/**
 * Opt-in is needed to call the experimental checkbox API.
 */
@OptIn(ExperimentalDesignLibApi::class)
@Composable
internal fun SumUpLeadingScope.SumUpHeaderBarSampleLeadingCheckbox() {
    // remember keeps the flag across recompositions, starting unchecked.
    var isItemSelected by remember { mutableStateOf(false) }
    SumUpListItemLeadingCheckbox(
        checked = isItemSelected,
        onCheckedChange = { isItemSelected = !isItemSelected },
    )
}
