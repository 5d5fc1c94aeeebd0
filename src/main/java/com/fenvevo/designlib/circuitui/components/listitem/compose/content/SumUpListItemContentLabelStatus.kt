package com.fenvevo.designlib.circuitui.components.listitem.compose.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.fenvevo.designlib.circuitui.components.status.line.SumUpStatusLineIcon
import com.fenvevo.designlib.circuitui.components.status.line.SumUpStatusLineStyle
import com.fenvevo.designlib.circuitui.components.status.line.compose.SumUpStatusLine
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight

/**
 * Content composable to display module content with label, status line and optional details.
 *
 * @param label the text to display
 * @param status the status to display
 * @param statusIcon the icon to display for the status
 * @param statusStyle the style to apply to the status
 * @param modifier the modifier to apply to the content
 * @param labelColor the color to apply to the label
 * @param labelWeight the font weight to apply to the label
 * @param labelMaxLines the maximum number of lines to display for the label
 * @param details the value to display as the details next to the status
 * @param detailsColor the color to apply to the details
 */
@Composable
fun SumUpContentScope.SumUpListItemContentLabelStatus(
    label: String,
    status: String,
    statusIcon: SumUpStatusLineIcon?,
    statusStyle: SumUpStatusLineStyle,
    modifier: Modifier = Modifier,
    labelColor: Color = CircuitUi.Colors.Foregrounds.normal,
    labelWeight: SumUpTextWeight.Body = SumUpTextWeight.Body.Regular,
    labelMaxLines: Int = 1,
    details: String? = null,
    detailsColor: Color = CircuitUi.Colors.Foregrounds.subtle,
) {
    // The start padding is zero, so the content sits flush against whatever precedes it. The end
    // padding keeps a gap on the trailing side.
    Column(
        modifier = modifier.padding(
            start = 0.dp,
            top = CircuitUi.Spaces.kilo,
            end = CircuitUi.Spaces.mega,
            bottom = CircuitUi.Spaces.kilo,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The label is truncated with an ellipsis after labelMaxLines, which is one line by
        // default.
        SumUpBodyText(
            text = label,
            color = labelColor,
            size = SumUpTextSize.Body.M,
            weight = labelWeight,
            maxLines = labelMaxLines,
            overflow = TextOverflow.Ellipsis,
        )
        // The status line, dot and details are centered vertically so the mixed text sizes line
        // up.
        Row(
            modifier = Modifier.padding(vertical = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SumUpStatusLine(
                icon = statusIcon,
                style = statusStyle,
                text = status,
            )
            // Both the separator dot and the details appear only when details is neither null nor
            // empty, so an empty string leaves no dangling dot. The check also smart-casts details
            // to non-null for the text below.
            if (!details.isNullOrEmpty()) {
                // The separator always uses the subtle foreground, so a custom detailsColor never
                // recolors the dot.
                SumUpBodyText(
                    text = "·",
                    modifier = Modifier.padding(horizontal = CircuitUi.Spaces.bit, vertical = 0.dp),
                    color = CircuitUi.Colors.Foregrounds.subtle,
                    size = SumUpTextSize.Body.S,
                )
                // Details are capped at one line and ellipsized, while the label's line count is
                // set by the caller.
                SumUpBodyText(
                    text = details,
                    color = detailsColor,
                    size = SumUpTextSize.Body.S,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun SumUpListItemContentLabelStatusPreview() {
    OneDesignLanguageTheme {
        // The function is an extension on SumUpContentScope, so the preview uses the default scope instance to
        // call it.
        SumUpContentScopeInstance.SumUpListItemContentLabelStatus(
            label = "Value label attr",
            status = "Status",
            statusIcon = SumUpStatusLineIcon.Dot,
            statusStyle = SumUpStatusLineStyle.Positive,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SumUpListItemContentLabelStatusWithDetailsPreview() {
    OneDesignLanguageTheme {
        // This preview passes details so the separator branch is rendered.
        SumUpContentScopeInstance.SumUpListItemContentLabelStatus(
            label = "Value label attr",
            status = "Status",
            statusIcon = SumUpStatusLineIcon.Dot,
            statusStyle = SumUpStatusLineStyle.Positive,
            details = "Details extra attr",
        )
    }
}
