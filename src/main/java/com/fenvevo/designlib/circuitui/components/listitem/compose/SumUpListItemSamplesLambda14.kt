/*
 * Supplies a content-slot lambda that shows a label above a details line.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabelDetails

/**
 * The details text joins two parts with a middle dot inside one string, so it is passed as a
 * single value.
 */
internal val SumUpListItemSamplesLambda14: @Composable SumUpContentScope.() -> Unit = {
    SumUpListItemContentLabelDetails(
        label = "Label",
        details = "Details · More details",
    )
}
