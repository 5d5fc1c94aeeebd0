/*
 * Provides the content lambda that pairSample passes to SumUpListItem.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentPair

/**
 * Both texts are passed by position, so swapping them changes which parameter of
 * SumUpListItemContentPair each one fills.
 */
internal val pairSampleContent: @Composable SumUpContentScope.() -> Unit = {
    SumUpListItemContentPair(
        "Value",
        "Label",
    )
}
