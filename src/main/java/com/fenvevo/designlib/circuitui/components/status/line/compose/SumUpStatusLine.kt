/*
 * Draws a one-row status label: an optional round, tinted icon followed by a single line of text
 * that ellipsizes when too long. SumUpStatusLine asks the style for theme attributes for the icon
 * background and tint and resolves them through colorFromAttr. The text color is the same normal
 * foreground color whatever the style. StatusText then picks the compact or the body text
 * component, depending on whether the brand refresh theme is applied. The two previews show every
 * style with the Confirm icon, and the default look without an icon, each in light and dark.
 */
package com.fenvevo.designlib.circuitui.components.status.line.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.components.status.line.SumUpStatusLineIcon
import com.fenvevo.designlib.circuitui.components.status.line.SumUpStatusLineStyle
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * Creates a Compose Status line view, with different status styles.
 *
 * @param text The text of the status line.
 * @param modifier The [Modifier] to be applied to the component.
 * @param icon The optional [SumUpStatusLineIcon] to be displayed before the text.
 * @param style The style of the status line.
 * @see SumUpStatusLineIcon
 * @see SumUpStatusLineStyle
 */
@Composable
public fun SumUpStatusLine(
    text: String,
    modifier: Modifier = Modifier,
    icon: SumUpStatusLineIcon? = null,
    style: SumUpStatusLineStyle = SumUpStatusLineStyle.Neutral,
) {
    // The style needs the context to choose its color attributes, so it is read on every
    // composition, with or without an icon.
    val context = LocalContext.current

    // Both icon colors are resolved up front from the style, but they only take effect inside the
    // icon branch below.
    val iconBackground = colorFromAttr(style.getIconBackgroundColorAttr(context))
    val iconTint = colorFromAttr(style.getIconTintColorAttr(context))

    // Style does not affect the text, so only the icon's background and tint carry the status
    // color.
    val textColor = CircuitUi.Colors.Foregrounds.normal

    // Row with icon and text
    Row(
        modifier =
            Modifier
                .semantics(mergeDescendants = true) { }
                .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon if it is not null
        if (icon != null) {
            // The icon has no content description, and the row merges its descendants' semantics,
            // so accessibility reads out only the text. The circle background fills the whole 16
            // dp box behind the glyph.
            Icon(
                modifier =
                    Modifier
                        .size(16.dp)
                        .background(iconBackground, CircleShape),
                imageVector = ImageVector.vectorResource(id = icon.iconResId),
                contentDescription = null,
                tint = iconTint,
            )
            // The gap is added only together with the icon, so without an icon the text starts
            // flush at the row's start.
            Spacer(Modifier.width(CircuitUi.Spaces.bit))
        }

        // Text
        val isBrandRefreshThemeApplied = isBrandRefreshThemeApplied()
        // The text is always the last child of the row, after any icon and spacer.
        StatusText(text, isBrandRefreshThemeApplied, textColor)
    }
}

/**
 * Both branches share the color, the one-line limit and the ellipsis. They differ only in
 * component, size scale and weight: compact S Regular under the brand refresh theme, body S
 * Semibold otherwise.
 */
@Composable
private fun StatusText(
    text: String,
    isBrandRefreshThemeApplied: Boolean,
    color: Color,
) {
    when (isBrandRefreshThemeApplied) {
        true -> {
            // New text style
            SumUpCompactText(
                text = text,
                color = color,
                size = SumUpTextSize.Compact.S,
                weight = SumUpTextWeight.Compact.Regular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        else -> {
            // Legacy text style
            SumUpBodyText(
                text = text,
                color = color,
                size = SumUpTextSize.Body.S,
                weight = SumUpTextWeight.Body.Semibold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * The provider gives one light and one dark preview for each style, all with the Confirm icon.
 */
@PreviewLightDark
@Composable
private fun SumUpStatusLinePreview(
    @PreviewParameter(StatusLineStylePreviewParameterProvider::class) style: SumUpStatusLineStyle,
) {
    OneDesignLanguageTheme {
        SumUpStatusLine("Status", icon = SumUpStatusLineIcon.Confirm, style = style)
    }
}

/**
 * Covers the defaults: Neutral style and no icon, so no spacer is drawn either.
 */
@PreviewLightDark
@Composable
private fun SumUpStatusLineNoIconPreview() {
    OneDesignLanguageTheme {
        SumUpStatusLine("Status")
    }
}
