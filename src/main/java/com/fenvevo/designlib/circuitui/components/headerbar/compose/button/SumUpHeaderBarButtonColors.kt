package com.fenvevo.designlib.circuitui.components.headerbar.compose.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Represents the container and content colors used in a header bar action button ui
 * in different states.
 */
@Immutable
public data class SumUpHeaderBarButtonColors(
    val containerColor: Color,
    val contentColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color,
    val pressedContainerColor: Color,
    val pressedContentColor: Color,
    val hoveredContainerColor: Color,
    val hoveredContentColor: Color,
    val inProgressContainerColor: Color,
    val inProgressContentColor: Color,
) {
    /**
     * Represents the container color for the header bar action button ui,
     * depending on [enabled], [pressed], [hovered], [focused] and [inProgress] state.
     *
     * @param enabled whether the button is enabled or disabled.
     * @param pressed whether the button is in pressed state.
     * @param hovered whether the button is in hovered state.
     * @param focused whether the button is in focused state.
     * @param inProgress whether the button is in in progress state.
     */
    @Composable
    internal fun containerColor(
        enabled: Boolean,
        pressed: Boolean,
        hovered: Boolean,
        focused: Boolean,
        inProgress: Boolean,
    ): State<Color> = rememberUpdatedState(
        when {
            // Branch order sets priority. In progress wins even over disabled, so a disabled
            // button that is in progress shows the in-progress color.
            inProgress -> inProgressContainerColor
            !enabled -> disabledContainerColor
            // Pressed is only reached when the button is enabled and not in progress.
            pressed -> pressedContainerColor
            // Focus and hover share one color. Either one alone selects the hovered color.
            !focused && !hovered -> containerColor
            else -> hoveredContainerColor
        },
    )

    /**
     * Represents the content color for the header bar action button ui,
     * depending on [enabled], [pressed], [hovered], [focused] and [inProgress] state.
     *
     * @param enabled whether the button is enabled or disabled.
     * @param pressed whether the button is in pressed state.
     * @param hovered whether the button is in hovered state.
     * @param focused whether the button is in focused state.
     * @param inProgress whether the button is in in progress state.
     */
    @Composable
    internal fun contentColor(
        enabled: Boolean,
        pressed: Boolean,
        hovered: Boolean,
        focused: Boolean,
        inProgress: Boolean,
    ): State<Color> = rememberUpdatedState(
        when {
            // This uses the same priority order as containerColor, so container and content colors
            // always come from the same state.
            inProgress -> inProgressContentColor
            !enabled -> disabledContentColor
            pressed -> pressedContentColor
            !focused && !hovered -> contentColor
            else -> hoveredContentColor
        },
    )
}
