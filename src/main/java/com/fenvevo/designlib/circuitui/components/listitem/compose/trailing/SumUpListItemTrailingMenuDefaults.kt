package com.fenvevo.designlib.circuitui.components.listitem.compose.trailing

import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

/**
 * Holds the default values used by [SumUpListItemTrailingMenu]
 */
object SumUpListItemTrailingMenuDefaults {
    /**
     *  Size of the menu icon
     */
    val menuIconSize = 24.dp

    /**
     * The radius of the click ripple of the menu icon
     */
    val menuIconRippleRadius = 16.dp

    /**
     * Offset for the menu
     */
    val menuOffset = DpOffset(x = (-16).dp, y = (-6).dp)

    /**
     * The elevation for the menu
     */
    val menuShadowElevation = 6.dp
}
