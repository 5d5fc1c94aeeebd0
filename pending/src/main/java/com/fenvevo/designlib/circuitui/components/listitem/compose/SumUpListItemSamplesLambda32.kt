/*
 * Assembles the pair sample by handing pairSampleLeading, pairSampleTrailing and pairSampleContent
 * to SumUpListItem's three slots.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

internal val pairSample: @Composable () -> Unit = {
    SumUpListItem(
        leadingContent = pairSampleLeading,
        trailingContent = pairSampleTrailing,
        content = pairSampleContent,
    )
}
