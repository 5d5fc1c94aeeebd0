/*
 * Supplies default sizes, elevation, container color, animation duration and item content colors
 * for the header bar menu; menuItemContentColors builds them from theme foreground colors, each
 * overridable by the caller.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose.menu

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

object SumUpHeaderBarMenuDefaults {
    val iconSize = 24.dp

    val shadowElevation = 6.dp

    /**
     * The composable getter reads the current theme on every access, so it can only be used during
     * composition.
     */
    val containerColor
        @Composable get() = CircuitUi.Colors.Backgrounds.normal

    const val animationDuration = 100

    val progressIndicatorSize = 20.dp

    val progressIndicatorStrokeWidth = 3.dp

    /**
     * inProgressColor defaults to the same disabled foreground as disabledColor, so in-progress
     * items look disabled unless overridden.
     */
    @Composable
    fun menuItemContentColors(
        color: Color = CircuitUi.Colors.Foregrounds.normal,
        disabledColor: Color = CircuitUi.Colors.Foregrounds.Normal.disabled,
        pressedColor: Color = CircuitUi.Colors.Foregrounds.Normal.pressed,
        hoveredColor: Color = CircuitUi.Colors.Foregrounds.Normal.hovered,
        inProgressColor: Color = CircuitUi.Colors.Foregrounds.Normal.disabled,
    ): SumUpHeaderBarMenuItemContentColors = SumUpHeaderBarMenuItemContentColors(
        color = color,
        disabledColor = disabledColor,
        pressedColor = pressedColor,
        hoveredColor = hoveredColor,
        inProgressColor = inProgressColor,
    )
}
