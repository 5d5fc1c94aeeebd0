/*
 * Composable lambda showing the body text "Action #2", the same output as
 * SumUpListItemActionTwoText.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText

internal val SumUpListItemActionTwoTextPreview = @Composable {
    SumUpBodyText(text = "Action #2")
}
