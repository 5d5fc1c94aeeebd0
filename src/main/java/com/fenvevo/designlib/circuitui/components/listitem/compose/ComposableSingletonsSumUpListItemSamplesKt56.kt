/*
 * Renders the fixed text "Institution" as a content label, callable only where the content scope
 * is the receiver.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabel

@Composable
private fun SumUpContentScope.Container56() {
    SumUpListItemContentLabel(
        label = "Institution",
    )
}
