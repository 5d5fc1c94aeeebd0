/*
 * Holds the link colors for the default, focused, hovered and pressed states, and each defaults to
 * Color.Unspecified.
 */
package com.fenvevo.designlib.circuitui.components.text.model

import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color

data class SumUpTextLinkColors(
    val color: Color = Color.Unspecified,
    val focusedColor: Color = Color.Unspecified,
    val hoveredColor: Color = Color.Unspecified,
    val pressedColor: Color = Color.Unspecified,
) {
    /**
     * A null int becomes Color.Unspecified. Unlike in SumUpSpanStyle, an int of 0 is kept and
     * turned into Color(0).
     */
    constructor(
        @ColorInt color: Int? = null,
        @ColorInt focusedColor: Int? = null,
        @ColorInt hoveredColor: Int? = null,
        @ColorInt pressedColor: Int? = null,
    ) : this(
        color = color?.let { Color(it) } ?: Color.Unspecified,
        focusedColor = focusedColor?.let { Color(it) } ?: Color.Unspecified,
        hoveredColor = hoveredColor?.let { Color(it) } ?: Color.Unspecified,
        pressedColor = pressedColor?.let { Color(it) } ?: Color.Unspecified,
    )
}
