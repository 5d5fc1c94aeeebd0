/*
 * Composable lambda showing the body text "Action #1", used as the first item's text in
 * SumUpListItemTrailingMenu.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText

internal val SumUpListItemActionOneText = @Composable {
    SumUpBodyText(text = "Action #1")
}
