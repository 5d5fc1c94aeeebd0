package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.fenvevo.designlib.circuitui.components.SumUpStatusLine
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.models.SumUpStatusStyle

/**
 * A composable for displaying a notification with text and an icon at the start, in different styles
 *
 * @param State text the text to display
 * @param State modifier the modifier to apply to the view
 * @param State style the style of the status line
 * @param State icon an optional icon to display at the start of the text
 */
@Deprecated(
    message = "Please replace the current component with a new `SumUpStatusLine`.",
    replaceWith = ReplaceWith(
        expression = "SumUpStatusLine(text = text, modifier = modifier, style =, icon =)",
        imports = [
            "com.fenvevo.designlib.circuitui.components.status.line.compose.SumUpStatusLine",
        ],
    ),
)
@Composable
public fun SumUpStatusLine(
    text: String?,
    modifier: Modifier = Modifier,
    style: SumUpStatusStyle = SumUpStatusStyle.Neutral,
    icon: SumUpStatusLine.Icon? = null,
) {
    // factory builds the view once; update runs after that and again whenever text, style or icon
    // change, so all three are reassigned together on every pass. A null text is handed to the
    // view unchanged.
    AndroidView(
        factory = { context -> SumUpStatusLine(context) },
        modifier = modifier,
        update = { view ->
            view.setText(text)
            view.setStyle(style)
            view.setIcon(icon)
        },
    )
}

@Preview
@Composable
private fun StatusPillPreview() {
    OneDesignLanguageTheme {
        // Uses the default Neutral style with no icon.
        SumUpStatusLine("Neutral")
    }
}
