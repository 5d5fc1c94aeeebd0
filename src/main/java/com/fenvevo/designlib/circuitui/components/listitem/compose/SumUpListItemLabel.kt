/*
 * Content-slot lambda with SumUpContentScope as receiver that shows the fixed label "Label"
 * through SumUpListItemContentLabel; SumUpListItemPreviewTwo passes it as its list item's content.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabel

internal val SumUpListItemLabel: @Composable SumUpContentScope.() -> Unit = {
    SumUpListItemContentLabel(
        label = "Label",
    )
}
