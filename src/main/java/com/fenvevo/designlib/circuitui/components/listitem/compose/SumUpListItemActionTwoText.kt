/*
 * Composable lambda showing the body text "Action #2", used as the second item's text in
 * SumUpListItemTrailingMenu.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText

internal val SumUpListItemActionTwoText = @Composable {
    SumUpBodyText(text = "Action #2")
}
