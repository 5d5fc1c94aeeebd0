/*
 * Renders a list-item body-text label that can be called only with a SumUpContentScope receiver,
 * and previews it inside the theme.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.content

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight

/**
 * Text longer than labelMaxLines lines, one by default, is cut off with an ellipsis; the caller
 * can change the colour and weight, but the size stays at body M.
 */
@Composable
fun SumUpContentScope.SumUpListItemContentLabel(
    label: String,
    modifier: Modifier = Modifier,
    labelColor: Color = CircuitUi.Colors.Foregrounds.normal,
    labelWeight: SumUpTextWeight.Body = SumUpTextWeight.Body.Regular,
    labelMaxLines: Int = 1,
) {
    // Padding is chained after the caller's modifier, so it adds top, end and bottom space but no
    // start space.
    SumUpBodyText(
        text = label,
        modifier = modifier.padding(
            top = CircuitUi.Spaces.kilo,
            end = CircuitUi.Spaces.mega,
            bottom = CircuitUi.Spaces.kilo,
        ),
        color = labelColor,
        size = SumUpTextSize.Body.M,
        weight = labelWeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = labelMaxLines,
    )
}

@Preview
@Composable
private fun SumUpListItemContentLabelPreview() {
    OneDesignLanguageTheme {
        // An empty anonymous object serves as the receiver, which compiles only because
        // SumUpContentScope has no abstract members.
        with(object : SumUpContentScope {}) {
            SumUpListItemContentLabel(
                label = "This is a label",
            )
        }
    }
}
