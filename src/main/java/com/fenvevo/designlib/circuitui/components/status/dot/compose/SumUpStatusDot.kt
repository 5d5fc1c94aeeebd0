package com.fenvevo.designlib.circuitui.components.status.dot.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.components.status.dot.SumUpStatusDotStyle
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr

/**
 * Status Dots can be used by themselves as an indicator of status alongside text or other components.
 *
 * Properties of the Status Dot:
 * - Color: Status dots are found in various colors to differentiate different statuses.
 * Outline styles additionally draw a round border around the dot.
 */
@Composable
public fun SumUpStatusDot(
    modifier: Modifier = Modifier,
    style: SumUpStatusDotStyle = SumUpStatusDotStyle.Neutral
) {
    val context = LocalContext.current

    val borderModifier =
        if (style.borderColor == null) {
            Modifier
        } else {
            // The border is drawn on the outer bounds, and the 2dp padding then insets the fill,
            // leaving a gap between ring and dot. For example, a 24dp dot keeps a 20dp fill.
            Modifier
                .border(
                    width = CircuitUi.BorderWidth.mega,
                    color = colorFromAttr(style.borderColor),
                    shape = RoundedCornerShape(50)
                )
                .padding(2.dp)
        }

    // The caller's modifier comes first, so any size it sets includes the border. The Box has no
    // content, so its size must come from the modifier. A 50 percent corner radius gives a circle
    // on square sizes.
    Box(
        modifier = modifier
            .then(borderModifier)
            .background(
                color = colorFromAttr(style.getBackgroundColorAttr(context)),
                shape = RoundedCornerShape(50)
            )
    )
}

@Preview
@Composable
private fun SumUpStatusDotPreview(
    @PreviewParameter(StatusDotStylePreviewParameterProvider::class) style: SumUpStatusDotStyle
) {
    OneDesignLanguageTheme {
        SumUpStatusDot(
            modifier = Modifier.size(24.dp),
            style = style
        )
    }
}
