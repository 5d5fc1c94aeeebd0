/*
 * Enumerates two tooltip placements, top end and bottom end, carrying no data.
 */
package com.fenvevo.designlib.circuitui.compose.component

enum class TooltipPosition {
    TOP_END,
    BOTTOM_END
}
