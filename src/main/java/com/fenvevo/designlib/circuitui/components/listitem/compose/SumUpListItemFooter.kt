/*
 * Draws one full-width line of small compact text in the normal foreground color, inset by theme
 * spacing on the start, top and end, and adds a preview that shows it inside
 * OneDesignLanguageTheme.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize

@Composable
fun SumUpListItemFooter(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, then fillMaxWidth, then padding, so the padding insets
    // the text within the full width; the bottom gets no padding, which leaves spacing below to
    // the caller.
    SumUpCompactText(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = CircuitUi.Spaces.mega,
                top = CircuitUi.Spaces.byte,
                end = CircuitUi.Spaces.mega,
            ),
        text = text,
        color = CircuitUi.Colors.Foregrounds.normal,
        size = SumUpTextSize.Compact.S,
    )
}

/**
 * Takes no parameters and passes sample text, so it can be rendered with nothing else set up.
 */
@Composable
fun SumUpListItemFooterPreview() {
    OneDesignLanguageTheme {
        SumUpListItemFooter(
            text = "Secondary text",
        )
    }
}
