/*
 * Shows the view-based SumUpBadge inside Compose by wrapping it in an AndroidView, with its text
 * and style pushed into the view on each update. The function is deprecated in favour of the
 * status badge and pill components. A private preview draws one badge per style inside the library
 * theme.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.fenvevo.designlib.circuitui.components.SumUpBadge
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.models.SumUpBadgeStyle

/**
 * The replacement expression passes text through toInt() and leaves style empty, so the caller
 * must fill in a style when applying it.
 */
@Deprecated(
    message = "Please replace the current component with `SumUpStatusBadge` if the value " +
        "is a number, and with `SumUpStatusPill` if the value is text.",
    replaceWith = ReplaceWith(
        expression = "SumUpStatusBadge(value = text.toInt(), modifier = modifier, style = )",
        imports = [
            "com.fenvevo.designlib.circuitui.components.status.badge.compose" +
                ".SumUpStatusBadge",
        ],
    ),
)
@Composable
fun SumUpBadge(
    text: CharSequence,
    modifier: Modifier = Modifier,
    style: SumUpBadgeStyle = SumUpBadgeStyle.Neutral,
) {
    // The factory only builds the view, once. Text and style are set in update, which reruns
    // whenever either argument changes, so the view keeps up with later recompositions.
    AndroidView(
        factory = { SumUpBadge(it) },
        modifier = modifier,
        update = {
            it.text = text
            it.style = style
        },
    )
}

@Preview
@Composable
private fun SumUpBadgePreview() {
    OneDesignLanguageTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // With no style given, this badge uses the default Neutral style.
            SumUpBadge("Unknown")
            SumUpBadge("Success", style = SumUpBadgeStyle.Success)
            SumUpBadge("Warning", style = SumUpBadgeStyle.Warning)
            SumUpBadge("Information", style = SumUpBadgeStyle.Information)
            SumUpBadge("Critical", style = SumUpBadgeStyle.Critical)
        }
    }
}
