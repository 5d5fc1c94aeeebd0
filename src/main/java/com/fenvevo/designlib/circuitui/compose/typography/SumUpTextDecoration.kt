/*
 * Closed set of text options, each pairing a FontStyle with a TextDecoration for the module's text
 * code. Only Italic changes the style, and only StrikeThrough and Underline draw a line.
 */
package com.fenvevo.designlib.circuitui.compose.typography

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextDecoration

public sealed class SumUpTextDecoration(
    internal val fontStyle: FontStyle,
    internal val textDecoration: TextDecoration,
) {

    public data object StrikeThrough : SumUpTextDecoration(
        fontStyle = FontStyle.Normal,
        textDecoration = TextDecoration.LineThrough,
    )

    public data object Underline : SumUpTextDecoration(
        fontStyle = FontStyle.Normal,
        textDecoration = TextDecoration.Underline,
    )

    /**
     * Each option holds one pair, so italic cannot be combined with a line through this type.
     */
    public data object Italic : SumUpTextDecoration(
        fontStyle = FontStyle.Italic,
        textDecoration = TextDecoration.None,
    )

    public data object None : SumUpTextDecoration(
        fontStyle = FontStyle.Normal,
        textDecoration = TextDecoration.None,
    )
}
