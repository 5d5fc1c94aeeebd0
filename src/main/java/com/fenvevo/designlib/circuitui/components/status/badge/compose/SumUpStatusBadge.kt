/*
 * Renders an integer as a rounded status badge whose colours come from a style's theme attributes.
 * The modifier chain adds the style's optional fill and border, a minimum width and inner padding.
 * The result goes to compact or body text depending on whether the brand refresh theme is applied,
 * and a preview shows one badge per style.
 */
package com.fenvevo.designlib.circuitui.components.status.badge.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.components.status.badge.SumUpStatusBadgeStyle
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * The value is shown via toString with no capping or formatting. For example, 1000 renders as four
 * digits and widens the badge, and a negative number keeps its minus sign.
 */
@Composable
fun SumUpStatusBadge(
    value: Int,
    modifier: Modifier = Modifier,
    style: SumUpStatusBadgeStyle = SumUpStatusBadgeStyle.Neutral,
) {
    val context = LocalContext.current
    // Fill and border come before padding, so both cover the padded box. RoundedCornerShape(50)
    // gives 50 percent corners. Because defaultMinSize precedes padding, the 24dp minimum width
    // includes the horizontal padding.
    val badgeModifier = modifier
        .then(
            style.getBackgroundColorAttr(context)?.let {
                // A null fill attribute, as for SpecialOutline, leaves the chain unchanged through
                // the ?: Modifier fallback.
                Modifier.background(
                    colorFromAttr(it),
                    RoundedCornerShape(50),
                )
            } ?: Modifier,
        )
        .then(
            style.borderColor?.let {
                Modifier.border(
                    CircuitUi.BorderWidth.mega,
                    colorFromAttr(it),
                    RoundedCornerShape(50),
                )
            } ?: Modifier,
        )
        .wrapContentHeight(Alignment.CenterVertically)
        .defaultMinSize(minWidth = 24.dp)
        .padding(
            horizontal = CircuitUi.Spaces.bit,
            vertical = 2.dp,
        )
    val text = value.toString()
    val textColor = colorFromAttr(style.contentColor)
    // The brand refresh theme renders the value with compact typography
    if (isBrandRefreshThemeApplied()) {
        SumUpCompactText(
            text,
            badgeModifier,
            textColor,
            SumUpTextSize.Compact.S,
            SumUpTextWeight.Compact.Regular,
            textAlign = TextAlign.Center,
        )
    } else {
        // Otherwise the value uses small semibold body text. Both branches centre the text within
        // the minimum width.
        SumUpBodyText(
            text,
            badgeModifier,
            textColor,
            SumUpTextSize.Body.S,
            SumUpTextWeight.Body.Semibold,
            textAlign = TextAlign.Center,
        )
    }
}

@Preview
@Composable
private fun SumUpStatusBadgePreview(
    @PreviewParameter(StatusBadgeStylePreviewParameterProvider::class) style: SumUpStatusBadgeStyle,
) {
    OneDesignLanguageTheme {
        // A fixed single-digit value shows each style at its narrowest size.
        SumUpStatusBadge(value = 1, style = style)
    }
}
