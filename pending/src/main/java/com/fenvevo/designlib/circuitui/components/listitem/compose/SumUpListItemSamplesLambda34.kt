package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

/**
 * Builds the basic sample by handing basicSampleLeading, basicSampleTrailing and
 * basicSampleContent to SumUpListItem's three slots.
 */
internal val basicSample: @Composable () -> Unit = {
    SumUpListItem(
        leadingContent = basicSampleLeading,
        trailingContent = basicSampleTrailing,
        content = basicSampleContent,
    )
}
