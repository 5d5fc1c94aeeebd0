/*
 * Hosts the view-based SumUpIndeterminate inside Compose through AndroidView, pushing the chosen
 * style onto the view whenever it changes, and shows it in a themed preview.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView

import com.fenvevo.designlib.circuitui.components.SumUpIndeterminate
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.models.SumUpIndeterminateStyle

/**
 * A wrapper around the [com.fenvevo.designlib.circuitui.components.SumUpIndeterminate] view.
 *
 * @param modifier [Modifier] for this node
 * @param style style for this view.
 */
@Deprecated(message = "Please replace the current component with `SumUpStatusDot`.",
    replaceWith = ReplaceWith(
        expression = "SumUpStatusDot(style = style, modifier = modifier)",
        imports = arrayOf("com.fenvevo.designlib.circuitui.components.status.dot.compose.SumUpStatusDot")
    )
)
@Composable
public fun SumUpIndeterminate(
    modifier: Modifier = Modifier,
    style: SumUpIndeterminateStyle = SumUpIndeterminateStyle.Neutral,
) {
    // The factory builds the view once from the Compose context; update runs after creation and
    // again on recomposition with a changed style, so setStyle keeps the view in sync.
    AndroidView(
        factory = { SumUpIndeterminate(it) },
        modifier = modifier,
        update = { statusIndeterminate -> statusIndeterminate.setStyle(style) },
    )
}

@Preview
@Composable
private fun SumUpStatusIndeterminatePreview() {
    OneDesignLanguageTheme {
        // With no arguments, the preview renders the default Neutral style.
        SumUpIndeterminate()
    }
}
