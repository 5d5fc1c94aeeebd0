/*
 * Draws the trailing slot of a list item: a 16 dp status dot in the given style and, unless
 * showChevron is false, a thin right chevron, in one row centred vertically. The row adds kilo
 * padding above and below and mega padding at the end. The function extends SumUpTrailingScope, so
 * it is called inside that scope or through SumUpTrailingScopeInstance, as the preview does.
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
import com.fenvevo.designlib.circuitui.components.status.dot.SumUpStatusDotStyle
import com.fenvevo.designlib.circuitui.components.status.dot.compose.SumUpStatusDot
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

@Suppress("ktlint:standard:function-naming", "FunctionName")
@Composable
fun SumUpTrailingScope.SumUpListItemTrailingStatusDotChevron(
    style: SumUpStatusDotStyle,
    modifier: Modifier = Modifier,
    showChevron: Boolean = true,
) {
    // The padding is chained after the caller's modifier, so it sits inside any size, background
    // or click handling the caller passes in.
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
        SumUpStatusDot(
            modifier =
                Modifier.size(
                    16.dp,
                ),
            style = style,
        )
        // When showChevron is false, neither the spacer nor the chevron is emitted, so the row
        // ends right after the dot, followed only by the end padding.
        if (showChevron) {
            Spacer(Modifier.width(CircuitUi.Spaces.kilo))
            // Crop scaling fills the narrow 8 by 24 dp box and cuts off any part of the drawable
            // that falls outside it. The tint makes it follow the theme's normal foreground
            // colour, and the null content description keeps it out of accessibility services.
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
private fun SumUpListItemTrailingStatusDotChevronPreview() {
    OneDesignLanguageTheme {
        Column {
            // One row per status dot style, so the preview shows every style defined in the enum.
            SumUpStatusDotStyle.values().forEach {
                SumUpTrailingScopeInstance.SumUpListItemTrailingStatusDotChevron(
                    style = it,
                )
            }
        }
    }
}
