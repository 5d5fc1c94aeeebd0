/*
 * Supplies a leading-slot sample icon loaded from a vector drawable and tinted with the theme's
 * normal foreground color.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpListItemLeadingIcon
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

@Composable
internal fun SumUpLeadingScope.SumUpHeaderBarSampleLeadingIcon() {
    // vectorResource loads the drawable as an ImageVector inside composition, which is why this
    // function must itself be composable.
    SumUpListItemLeadingIcon(
        icon = ImageVector.vectorResource(id = R.drawable.sumup_ic_paid_out_24),
        iconColor = CircuitUi.Colors.Foregrounds.normal,
    )
}
