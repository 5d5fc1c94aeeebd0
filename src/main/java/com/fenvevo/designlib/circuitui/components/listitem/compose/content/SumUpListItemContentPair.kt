package com.fenvevo.designlib.circuitui.components.listitem.compose.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight

/**
 * Renders start aligned pair of texts
 *
 * @param label - label text
 * @param value - value text
 * @param modifier - Modifier to be applied to the layout
 * @param labelColor - color to apply to the label's text
 * @param labelMaxLines - maximum number of lines for the label
 * @param valueColor - color to apply to the value's text
 * @param valueWeight - weight of the value's text
 * @param valueMaxLines - maximum number of lines for the value
 */
@Suppress("LongParameterList")
@Composable
fun SumUpContentScope.SumUpListItemContentPair(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    labelColor: Color = CircuitUi.Colors.Foregrounds.subtle,
    labelMaxLines: Int = 1,
    valueColor: Color = CircuitUi.Colors.Foregrounds.normal,
    valueWeight: SumUpTextWeight.Body = SumUpTextWeight.Body.Regular,
    valueMaxLines: Int = 1
) {
    // The start edge gets no padding, so the texts line up with whatever precedes them. Only the
    // end and the top and bottom get space.
    Column(
        modifier = modifier.padding(
            start = 0.dp,
            top = CircuitUi.Spaces.kilo,
            end = CircuitUi.Spaces.mega,
            bottom = CircuitUi.Spaces.kilo
        ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The label's extra 2dp above and below adds to the column's Kilo padding, so the label
        // sits further from the top edge than the value does from the bottom.
        SumUpBodyText(
            text = label,
            color = labelColor,
            size = SumUpTextSize.Body.S,
            modifier = Modifier.padding(vertical = 2.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = labelMaxLines
        )
        // Text longer than valueMaxLines is cut off with an ellipsis rather than growing the row.
        SumUpBodyText(
            text = value,
            color = valueColor,
            size = SumUpTextSize.Body.M,
            weight = valueWeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = valueMaxLines
        )
    }
}

@Composable
private fun SumUpListItemContentPairPreview() {
    OneDesignLanguageTheme {
        // The composable is an extension on SumUpContentScope, so the preview builds an empty
        // anonymous scope to have a receiver to call it on.
        with(object : SumUpContentScope {}) {
            SumUpListItemContentPair(
                label = "Label",
                value = "Value"
            )
        }
    }
}
