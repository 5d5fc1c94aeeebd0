/*
 * Provides the leading-slot lambda that radioSample passes to SumUpListItem, showing a radio
 * button.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpListItemLeadingRadioButton

/**
 * Because selected is a constant and onClick runs nothing, a tap leaves the button selected on
 * every recomposition.
 */
internal val radioSampleLeading: @Composable SumUpLeadingScope.() -> Unit = {
    SumUpListItemLeadingRadioButton(
        selected = true, // Sample the selected state of the radio button.
        onClick = {},
    )
}
