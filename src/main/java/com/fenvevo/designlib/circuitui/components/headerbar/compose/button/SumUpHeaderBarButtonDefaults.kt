/*
 * Holds the header bar button's fixed shape, size and press-animation constants, plus a composable
 * factory that builds `SumUpHeaderBarButtonColors` from `CircuitUi` theme colors. Each color
 * parameter defaults to a theme token, so callers pass only the ones they want to change.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose.button

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

public object SumUpHeaderBarButtonDefaults {
    public const val pressAnimationDuration: Int = 100
    /**
     * Applied to the 32.dp minimum width, a scale of 0.9f gives 28.8dp.
     */
    public const val pressAnimationScale: Float = 0.9f

    /**
     * The argument is a percentage of the size, so a 32dp by 32dp button gets 16dp corners and is
     * drawn as a circle.
     */
    internal val shape: Shape = RoundedCornerShape(50)
    internal val minWidth: Dp = 32.dp
    internal val minHeight: Dp = 32.dp
    internal val iconSize: Dp = 24.dp
    /**
     * The progress indicator is 4dp smaller than the 24dp icon.
     */
    internal val progressIndicatorSize: Dp = 20.dp
    internal val progressIndicatorStrokeWidth: Dp = 3.dp

    /**
     * The in-progress defaults reuse the disabled tokens, so an in-progress button looks disabled
     * unless overridden. `SumUpHeaderBarButtonColors` checks `inProgress` before `enabled`, so
     * these colors win when both apply.
     */
    @Composable
    fun headerBarButtonColors(
        containerColor: Color = CircuitUi.Colors.Backgrounds.subtle,
        contentColor: Color = CircuitUi.Colors.Foregrounds.normal,
        disabledContainerColor: Color = CircuitUi.Colors.Backgrounds.Subtle.disabled,
        disabledContentColor: Color = CircuitUi.Colors.Foregrounds.Normal.disabled,
        pressedContainerColor: Color = CircuitUi.Colors.Backgrounds.Subtle.pressed,
        pressedContentColor: Color = CircuitUi.Colors.Foregrounds.Normal.pressed,
        hoveredContainerColor: Color = CircuitUi.Colors.Backgrounds.Subtle.hovered,
        hoveredContentColor: Color = CircuitUi.Colors.Foregrounds.Normal.hovered,
        inProgressContainerColor: Color = CircuitUi.Colors.Backgrounds.Subtle.disabled,
        inProgressContentColor: Color = CircuitUi.Colors.Foregrounds.Normal.disabled,
    ): SumUpHeaderBarButtonColors =
        SumUpHeaderBarButtonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor,
            pressedContainerColor = pressedContainerColor,
            pressedContentColor = pressedContentColor,
            hoveredContainerColor = hoveredContainerColor,
            hoveredContentColor = hoveredContentColor,
            inProgressContainerColor = inProgressContainerColor,
            inProgressContentColor = inProgressContentColor,
        )
}
