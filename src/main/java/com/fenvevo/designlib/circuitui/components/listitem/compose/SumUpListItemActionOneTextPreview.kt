/*
 * Composable lambda showing the body text "Action #1", the same output as
 * SumUpListItemActionOneText.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText

internal val SumUpListItemActionOneTextPreview = @Composable {
    SumUpBodyText(text = "Action #1")
}
