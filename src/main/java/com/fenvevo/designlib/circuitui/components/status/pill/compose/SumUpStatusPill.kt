/*
 * Draws a short centred label inside a fully rounded coloured pill whose look depends on whether
 * the brand refresh theme is applied. SumUpStatusPill picks the style's background and content
 * colour attributes, adds the background, vertical centring and padding to the modifier, and
 * passes the result to StatusPillText. StatusPillText checks the same theme flag to choose compact
 * or body typography. The preview draws one pill per style, labelled with the style's name.
 */
package com.fenvevo.designlib.circuitui.components.status.pill.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.components.status.pill.SumUpStatusPillStyle
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

@Composable
fun SumUpStatusPill(
    text: String,
    modifier: Modifier = Modifier,
    style: SumUpStatusPillStyle = SumUpStatusPillStyle.Neutral,
) {
    // Each style holds separate attributes for the brand refresh theme and the other theme, and
    // the flag picks which pair goes to colorFromAttr.
    val backgroundColor = if (isBrandRefreshThemeApplied()) {
        colorFromAttr(style.brandRefreshBackgroundColor)
    } else {
        colorFromAttr(style.backgroundColor)
    }
    val contentColor = if (isBrandRefreshThemeApplied()) {
        colorFromAttr(style.brandRefreshContentColor)
    } else {
        colorFromAttr(style.contentColor)
    }
    // Background comes before padding in the chain, so the coloured shape also covers the padding,
    // and 50 percent corners make the short ends fully round.
    StatusPillText(
        text = text,
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(percent = 50))
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(horizontal = CircuitUi.Spaces.byte, vertical = 2.dp),
        color = contentColor,
    )
}

@Composable
private fun StatusPillText(
    text: String,
    modifier: Modifier,
    color: Color,
) {
    // Uses the same flag as the colour choice, so compact type goes with brand refresh colours and
    // body type with the others.
    if (isBrandRefreshThemeApplied()) {
        SumUpCompactText(
            text = text,
            modifier = modifier,
            color = color,
            size = SumUpTextSize.Compact.S,
            weight = SumUpTextWeight.Compact.Semibold,
            textAlign = TextAlign.Center,
        )
    } else {
        SumUpBodyText(
            text = text,
            modifier = modifier,
            color = color,
            size = SumUpTextSize.Body.S,
            weight = SumUpTextWeight.Body.Semibold,
            textAlign = TextAlign.Center,
        )
    }
}

@Preview
@Composable
private fun SumUpStatusPillPreview(
    @PreviewParameter(StatusPillStylePreviewParameterProvider::class)
    style: SumUpStatusPillStyle,
) {
    // The theme wrapper gives the colour attributes a theme to be read from.
    OneDesignLanguageTheme {
        SumUpStatusPill(
            text = style.name,
            style = style,
        )
    }
}
