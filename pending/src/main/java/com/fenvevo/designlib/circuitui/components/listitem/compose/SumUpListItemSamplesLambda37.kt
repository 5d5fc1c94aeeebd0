package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

/**
 * Builds the radio sample from three parts: the selected radio button leading slot, the
 * label-and-details content and the value-details trailing slot.
 */
internal val radioSample: @Composable () -> Unit = {
    SumUpListItem(
        leadingContent = radioSampleLeading,
        trailingContent = radioSampleTrailing,
        content = radioSampleContent,
    )
}
