/*
 * Content-slot lambda with SumUpContentScope as receiver that passes one long fixed label to
 * SumUpListItemContentLabel; as the label text itself says, the text is long enough that it should
 * wrap onto a new line.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabel

internal val SumUpListItemLongLabel: @Composable SumUpContentScope.() -> Unit = {
    SumUpListItemContentLabel(
        label = "Label that is very long for testing purposes it should go on a new line",
    )
}
