package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

/**
 * Contains the default values used by [SumUpListItemHeaderLink]
 */
internal object SumUpListItemHeaderLinkDefaults {
    public const val pressAnimationDuration: Int = 100
    public const val pressAnimationVerticalOffset: Int = 4

    /**
     * Represents the text color state used by this component in different states
     *
     * @param isFocused whether the link is focused or not
     */
    @Composable
    fun textColorState(
        isEnabled: Boolean,
        isPressed: Boolean,
        isHovered: Boolean,
        isFocused: Boolean,
    ): State<Color> {
        // Branch order matters: disabled beats pressed, and pressed beats focused or hovered, so
        // a disabled link never shows a press color. Pressed uses the Subtle palette, unlike the
        // Accent ones.
        val targetValue = when {
            !isEnabled -> CircuitUi.Colors.Foregrounds.Accent.disabled
            isPressed -> CircuitUi.Colors.Foregrounds.Subtle.pressed
            isFocused || isHovered -> CircuitUi.Colors.Foregrounds.Accent.hovered
            else -> CircuitUi.Colors.Foregrounds.accent
        }
        // The same State is kept across recompositions; only its value is updated.
        return rememberUpdatedState(newValue = targetValue)
    }
}
