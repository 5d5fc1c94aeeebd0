/*
 * Supplies a content-slot lambda that shows a value paired with a label.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentPair

/**
 * Named arguments bind each string to its parameter, so value and label cannot be swapped by
 * position.
 */
internal val SumUpListItemSamplesLambda18: @Composable SumUpContentScope.() -> Unit = {
    SumUpListItemContentPair(value = "Value", label = "Label")
}
