package com.fenvevo.designlib.circuitui.components.headerbar.compose.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Represents the contents colors used in SumUpHeaderBarMenuItem in different states.
 */
@Immutable
data class SumUpHeaderBarMenuItemContentColors internal constructor(
    /**
     * Represents the content color default state.
     */
    val color: Color,
    /**
     * Represents the content color for disabled state.
     */
    val disabledColor: Color,
    /**
     * Represents the content color for pressed state.
     */
    val pressedColor: Color,
    /**
     * Represents the content color for pointer hovered state.
     */
    val hoveredColor: Color,
    /**
     * Represents the content color for progress state.
     */
    val inProgressColor: Color,
) {
    /**
     * Represents the content color for this [SumUpHeaderBarMenuItem], depending on [isEnabled],
     * [isPressed], [isHovered], [isFocused], [isInProgress] states.
     *
     * @param isEnabled - whether the [SumUpHeaderBarMenuItem] is enabled or not
     * @param isPressed - whether the [SumUpHeaderBarMenuItem] is pressed or not
     * @param isHovered -  whether the [SumUpHeaderBarMenuItem] is hovered or not
     * @param isFocused -  whether the [SumUpHeaderBarMenuItem] is focused or not
     * @param isInProgress -  whether the [SumUpHeaderBarMenuItem] is in progress or not
     */
    @Composable
    internal fun color(
        isEnabled: Boolean,
        isPressed: Boolean,
        isHovered: Boolean,
        isFocused: Boolean,
        isInProgress: Boolean,
    ): State<Color> = rememberUpdatedState(
        newValue = when {
            // The order is the priority: the in-progress state wins over every other state, even
            // when the item is also disabled.
            isInProgress -> inProgressColor
            // Disabled outranks pressed and hovered, so a disabled item never shows press or hover
            // feedback.
            !isEnabled -> disabledColor
            isPressed -> pressedColor
            // Focus has no color of its own; a focused item uses the hovered color, and pressed
            // still wins over both.
            isHovered || isFocused -> hoveredColor
            else -> color
        },
    )
}
