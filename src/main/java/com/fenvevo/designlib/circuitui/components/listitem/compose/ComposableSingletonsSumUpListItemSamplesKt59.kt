/*
 * Renders the fixed text "Label" as a list item content label, callable only with the content
 * scope as receiver.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabel

@Composable
private fun SumUpContentScope.Container59() {
    SumUpListItemContentLabel(
        label = "Label",
    )
}
