/*
 * Loads the flash-on vector drawable during composition and shows it as a leading icon. The
 * leading scope receiver means this function is callable only where that scope is available.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpListItemLeadingIcon

@Composable
private fun SumUpLeadingScope.FlashLeadingIcon() {
    SumUpListItemLeadingIcon(
        icon = ImageVector.vectorResource(R.drawable.sumup_ic_flash_on_24),
    )
}
