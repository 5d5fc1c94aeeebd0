/*
 * Draws a rounded status pill as one text composable whose background and text colors come from
 * the given status style. A runtime theme check picks one of two branches. Both branches share the
 * same modifier chain. They differ only in the text component, its size and weight, and which pair
 * of style color attributes is used. A private preview draws one pill per style from a preview
 * parameter provider, labeled with that style's name.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr
import com.fenvevo.designlib.circuitui.models.SumUpStatusStyle
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * A composable for displaying a small notification in different styles.
 *
 * @param text the text to display
 * @param modifier the modifier to apply to the view
 * @param style the style of the status pill
 */
@Deprecated(
    message = "Please replace the current component with a new `SumUpStatusPill`.",
    replaceWith = ReplaceWith(
        expression = "SumUpStatusPill(text = text, modifier = modifier, style =)",
        imports = [
            "com.fenvevo.designlib.circuitui.components.status.pill.compose.SumUpStatusPill",
        ],
    ),
)
/**
 * Deprecated in favour of the SumUpStatusPill named in the ReplaceWith import. Its replacement
 * expression leaves style empty, so callers must choose a style when migrating.
 */
@Composable
public fun SumUpStatusPill(
    text: String,
    modifier: Modifier = Modifier,
    style: SumUpStatusStyle = SumUpStatusStyle.Neutral,
) {
    // The check runs on every composition. When it is true, colors come from the style's
    // brandRefresh attributes and the text uses the compact type scale.
    if (isBrandRefreshThemeApplied()) {
        // Background is applied before padding, so the colored shape also covers the horizontal
        // padding. RoundedCornerShape(50) rounds each corner by half the shorter side, giving
        // fully round ends at any height. wrapContentHeight centers the text once defaultMinSize
        // makes the pill taller than its text.
        SumUpCompactText(
            text = text,
            modifier = modifier
                .background(
                    color = colorFromAttr(style.brandRefreshPillBackgroundColor),
                    shape = RoundedCornerShape(50),
                )
                .defaultMinSize(minHeight = CircuitUi.Spaces.giga)
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(horizontal = CircuitUi.Spaces.byte),
            color = colorFromAttr(style.brandRefreshPillContentColor),
            size = SumUpTextSize.Compact.S,
            weight = SumUpTextWeight.Compact.Semibold,
            textAlign = TextAlign.Center,
        )
    } else {
        // This branch uses the same layout as the one above, so a layout change must be made in
        // both.
        SumUpBodyText(
            text = text,
            modifier = modifier
                .background(
                    color = colorFromAttr(style.pillBackgroundColor),
                    shape = RoundedCornerShape(50),
                )
                .defaultMinSize(minHeight = CircuitUi.Spaces.giga)
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(horizontal = CircuitUi.Spaces.byte),
            color = colorFromAttr(style.pillContentColor),
            size = SumUpTextSize.Body.S,
            weight = SumUpTextWeight.Body.Semibold,
            textAlign = TextAlign.Center,
        )
    }
}

@Preview
@Composable
private fun Preview(
    @PreviewParameter(SumUpStatusStylePreviewParameterProvider::class) style: SumUpStatusStyle,
) {
    OneDesignLanguageTheme {
        // The style's name is used as the label, so each preview is captioned with the style it
        // shows.
        SumUpStatusPill(text = style.name, style = style)
    }
}
