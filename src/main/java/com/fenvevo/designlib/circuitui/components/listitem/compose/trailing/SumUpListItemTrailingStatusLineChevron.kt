/*
 * Draws the trailing slot of a list item: a status line built from text, an optional icon and a
 * style and, unless showChevron is false, a thin right chevron, in one row centred vertically. The
 * row adds kilo padding above and below and mega padding at the end. The function extends
 * SumUpTrailingScope, so callers reach it from that scope or through SumUpTrailingScopeInstance,
 * as the preview does. The layout matches the status dot variant except for the status element and
 * a narrower gap before the chevron.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.trailing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.status.line.SumUpStatusLineIcon
import com.fenvevo.designlib.circuitui.components.status.line.SumUpStatusLineStyle
import com.fenvevo.designlib.circuitui.components.status.line.compose.SumUpStatusLine
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

@Suppress("ktlint:standard:function-naming", "FunctionName")
@Composable
fun SumUpTrailingScope.SumUpListItemTrailingStatusLineChevron(
    text: String,
    icon: SumUpStatusLineIcon?,
    style: SumUpStatusLineStyle,
    modifier: Modifier = Modifier,
    showChevron: Boolean = true,
) {
    // The padding is chained after the caller's modifier, so it lands inside whatever size or
    // click handling the caller supplies.
    Row(
        modifier =
            modifier.padding(
                top = CircuitUi.Spaces.kilo,
                end = CircuitUi.Spaces.mega,
                bottom = CircuitUi.Spaces.kilo,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No modifier is passed, so the status line takes the width of its own text and icon.
        // Because the row is arranged from the start, longer text moves the chevron further to the
        // end.
        SumUpStatusLine(
            text = text,
            icon = icon,
            style = style,
        )
        if (showChevron) {
            // The gap before the chevron is byte spacing, not the kilo gap used beside the status
            // dot.
            Spacer(Modifier.width(CircuitUi.Spaces.byte))
            // Crop scaling fits the drawable into an 8 by 24 dp box and trims whatever falls
            // outside it. The tint uses the theme's normal foreground colour, and the null content
            // description keeps the chevron out of accessibility services.
            Image(
                painter = painterResource(R.drawable.sumup_ic_chevron_right_thin_24),
                contentDescription = null,
                modifier = Modifier.size(8.dp, 24.dp),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(CircuitUi.Colors.Foregrounds.normal),
            )
        }
    }
}

@Suppress("ktlint:standard:function-naming", "FunctionName")
@PreviewAnnotations
@Composable
private fun SumUpListItemTrailingStatusLineChevronPreview() {
    OneDesignLanguageTheme {
        Column {
            // One row per status line style, each with the same text and confirm icon, so only the
            // style changes between rows.
            SumUpStatusLineStyle.values().forEach {
                SumUpTrailingScopeInstance.SumUpListItemTrailingStatusLineChevron(
                    text = "Success",
                    icon = SumUpStatusLineIcon.Confirm,
                    style = it,
                )
            }
        }
    }
}
