/*
 * Builds a leading-slot lambda for list items that draws a flash icon. The icon is loaded as an
 * ImageVector from a vector drawable resource while composing, then handed to
 * SumUpListItemLeadingIcon.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpListItemLeadingIcon

internal val flashIconLeading: @Composable SumUpLeadingScope.() -> Unit = {
    SumUpListItemLeadingIcon(
        ImageVector.vectorResource(R.drawable.sumup_ic_flash_on_24),
    )
}
