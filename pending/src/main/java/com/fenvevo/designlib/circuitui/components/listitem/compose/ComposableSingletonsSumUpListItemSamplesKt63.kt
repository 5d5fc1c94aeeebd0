/*
 * Holds one reusable trailing-slot lambda that draws a flash-on action icon from a vector
 * drawable; it runs with SumUpTrailingScope as receiver, so it fits only where that scope is
 * given.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpListItemTrailingActionIcon
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsSumUpListItemSamplesKt63 {
    /**
     * JvmField exposes this as a plain field with no accessors, and the object builds the lambda
     * once, so every reader gets the same instance.
     */
    @Suppress("ktlint:standard:function-naming")
    @JvmField
    var `lambda-9`: @Composable SumUpTrailingScope.() -> Unit = {
        SumUpListItemTrailingActionIcon(ImageVector.vectorResource(R.drawable.sumup_ic_flash_on_24))
    }
}
