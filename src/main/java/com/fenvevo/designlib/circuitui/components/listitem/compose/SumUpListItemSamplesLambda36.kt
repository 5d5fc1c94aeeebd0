/*
 * Provides the content lambda that radioSample passes to SumUpListItem.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabelDetails

/**
 * Named arguments fix which fixed string fills the label and which fills the details.
 */
internal val radioSampleContent: @Composable SumUpContentScope.() -> Unit = {
    SumUpListItemContentLabelDetails(
        label = "Label",
        details = "Details",
    )
}
