/*
 * Keeps one composable lambda that draws a list item's leading icon from a vector drawable
 * resource, called with the shared leading scope object as its receiver.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.leading

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.fenvevo.designlib.circuitui.R

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsSumUpListItemLeadingIconKt {
    /**
     * As a val of an object, this lambda is created once and reused by every caller.
     */
    internal val lambda_1: @Composable () -> Unit = @Composable {
        with(SumUpLeadingScopeInstance) {
            SumUpListItemLeadingIcon(
                image = ImageVector.vectorResource(R.drawable.sumup_ic_flash_on_24),
                modifier = Modifier,
            )
        }
    }
}
