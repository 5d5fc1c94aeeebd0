/*
 * Stores one trailing-slot lambda that draws a chevron with no arguments, usable only where
 * SumUpTrailingScope is the receiver.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpListItemTrailingChevron
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsSumUpListItemSamplesKt8 {
    /**
     * The object sets this once, so each use shares one lambda instance.
     */
    @Suppress("ktlint:standard:function-naming")
    @JvmField
    var `lambda-16`: @Composable SumUpTrailingScope.() -> Unit = {
        SumUpListItemTrailingChevron()
    }
}
