/*
 * Twelve arrow placements, three along each of the four sides, named with the side first and then
 * the position along it.
 */
package com.fenvevo.designlib.circuitui.models

enum class SumUpTooltipArrowPosition {
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT,
    RIGHT_TOP,
    RIGHT_CENTER,
    RIGHT_BOTTOM,
    BOTTOM_LEFT,
    BOTTOM_CENTER,
    BOTTOM_RIGHT,
    LEFT_TOP,
    LEFT_CENTER,
    LEFT_BOTTOM,
}
