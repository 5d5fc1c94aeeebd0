/*
 * Lays out a list item's content slot as two stacked, start-aligned texts: a medium body-size
 * label above a smaller details line, each cut with an ellipsis once it passes its line limit. The
 * composable is an extension on SumUpContentScope, so it needs that receiver. The previews get it
 * by calling it inside SumUpListItem's content lambda. The three previews render it in the theme
 * with default arguments, a short label and a longer label.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.fenvevo.designlib.circuitui.components.listitem.compose.SumUpListItem
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight

/**
 * Creates a [SumUpListItem] content with two left aligned text views: a `label` text and a content
 * description (i.e. `details`) below it.
 */
@Composable
fun SumUpContentScope.SumUpListItemContentLabelDetails(
    label: String,
    details: String,
    modifier: Modifier = Modifier,
    labelColor: Color = CircuitUi.Colors.Foregrounds.normal,
    labelWeight: SumUpTextWeight.Body = SumUpTextWeight.Body.Regular,
    labelMaxLines: Int = 1,
    detailsColor: Color = CircuitUi.Colors.Foregrounds.subtle,
    detailsMaxLines: Int = Int.MAX_VALUE,
) {
    // Padding is chained after the caller's modifier, so it sits inside any size or padding the
    // caller set; no start padding is added here.
    Column(
        modifier = modifier
            .padding(
                top = CircuitUi.Spaces.kilo,
                end = CircuitUi.Spaces.mega,
                bottom = CircuitUi.Spaces.kilo,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The label defaults to one line, so a long label is ellipsized unless labelMaxLines is
        // raised. labelWeight affects only this text; details use the text component's default
        // weight.
        SumUpBodyText(
            text = label,
            color = labelColor,
            size = SumUpTextSize.Body.M,
            weight = labelWeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = labelMaxLines,
        )
        // Details default to Int.MAX_VALUE lines, so they wrap freely. The 2.dp vertical padding
        // adds 4.dp of height in total, 2.dp above and 2.dp below.
        SumUpBodyText(
            text = details,
            modifier = Modifier.padding(vertical = 2.dp),
            color = detailsColor,
            size = SumUpTextSize.Body.S,
            overflow = TextOverflow.Ellipsis,
            maxLines = detailsMaxLines,
        )
    }
}

/**
 * Default case with only the required arguments: a one-line label and unbounded details.
 */
@Preview(showBackground = true)
@Composable
private fun SumUpListItemContentLabelDetailsPreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            content = { SumUpListItemContentLabelDetails(label = "Label", details = "Details") },
        )
    }
}

/**
 * labelMaxLines = 3 changes nothing visible here because the short label "Label" fits on one line.
 */
@Preview(showBackground = true)
@Composable
fun SumUpListItemContentLabelDetailsSingleLinePreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            content = {
                SumUpListItemContentLabelDetails(
                    label = "Label",
                    details = "Details within a single line",
                    labelMaxLines = 3
                )
            },
        )
    }
}

/**
 * The same limit of 3 with a longer label, which may wrap onto up to three lines before it is
 * ellipsized.
 */
@Preview(showBackground = true)
@Composable
fun SumUpListItemContentLabelDetailsMultiLinePreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            content = {
                SumUpListItemContentLabelDetails(
                    label = "Label within a multiple lines",
                    details = "Details within a single line",
                    labelMaxLines = 3
                )
            },
        )
    }
}
