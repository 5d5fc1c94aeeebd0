/*
 * Holds one content-slot lambda that renders a fixed label and details pair; it needs
 * SumUpContentScope as receiver.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabelDetails

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsSumUpListItemSamplesKt9 {
    /**
     * Both strings are literals, so every reader of this field shows the same text.
     */
    @Suppress("ktlint:standard:function-naming")
    @JvmField
    var `lambda-17`: @Composable SumUpContentScope.() -> Unit = {
        SumUpListItemContentLabelDetails("Label", "Details")
    }
}
