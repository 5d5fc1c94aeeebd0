/*
 * Supplies the simplest content-slot lambda, which shows a single label with no details.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabel

/**
 * Only the fixed label is passed, so the content area shows just one line of text.
 */
internal val SumUpListItemSamplesLambda2: @Composable SumUpContentScope.() -> Unit = {
    SumUpListItemContentLabel(label = "Label")
}
