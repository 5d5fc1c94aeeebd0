/*
 * Holds one composable lambda, run in a leading scope, that draws a list item's leading icon from
 * a bundled vector drawable.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpListItemLeadingIcon

internal object ComposableSingletonsSumUpListItemSamples1 {
    /**
     * vectorResource is itself composable, so the icon can only be loaded inside this lambda body,
     * not when the object is initialised.
     */
    internal val lambda1: @Composable SumUpLeadingScope.() -> Unit = {
        SumUpListItemLeadingIcon(ImageVector.vectorResource(id = R.drawable.sumup_ic_flash_on_24))
    }
}
