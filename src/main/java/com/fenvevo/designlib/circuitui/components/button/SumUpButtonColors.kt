/*
 * Holds one color per button state, in a regular set and a destructive set, and picks the one to
 * show from the button's current flags. The pick is wrapped by rememberUpdatedState, so each
 * recomposition updates the same State object with the newest color.
 */
package com.fenvevo.designlib.circuitui.components.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

data class SumUpButtonColors(
    val color: Color,
    val disabledColor: Color,
    val pressedColor: Color,
    val focusedColor: Color,
    val hoveredColor: Color,
    val loadingColor: Color,
    val destructiveColor: Color,
    val destructiveDisabledColor: Color,
    val destructivePressedColor: Color,
    val destructiveFocusedColor: Color,
    val destructiveHoveredColor: Color,
    val destructiveLoadingColor: Color,
) {
    /**
     * The first true flag wins, in this order: loading, disabled, pressed, focused, hovered, and
     * otherwise the resting color. For example, loading with enabled false gives the loading
     * color, not the disabled one.
     */
    @Composable
    internal fun value(
        enabled: Boolean,
        pressed: Boolean,
        focused: Boolean,
        hovered: Boolean,
        loading: Boolean,
        destructive: Boolean,
    ): State<Color> = rememberUpdatedState(
        if (destructive) {
            // When destructive is true, the destructive set is used for every state, including
            // loading and disabled.
            when {
                loading -> destructiveLoadingColor
                !enabled -> destructiveDisabledColor
                pressed -> destructivePressedColor
                focused -> destructiveFocusedColor
                hovered -> destructiveHoveredColor
                else -> destructiveColor
            }
        } else {
            when {
                loading -> loadingColor
                !enabled -> disabledColor
                pressed -> pressedColor
                focused -> focusedColor
                hovered -> hoveredColor
                else -> color
            }
        },
    )
}
