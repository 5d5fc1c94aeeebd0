/*
 * Renders a status badge for a list item's trailing slot, optionally followed by a thin chevron,
 * as an extension on SumUpTrailingScope. A Row lays out the badge and chevron from start to end,
 * centred vertically. The row uses the same insets as the trailing spinner: no start padding, kilo
 * at top and bottom, and mega at the end. The badge receives the string resource and style
 * unchanged, and showChevron defaults to true.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.trailing

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.status.badge.SumUpStatusBadgeStyle
import com.fenvevo.designlib.circuitui.components.status.badge.compose.SumUpStatusBadge
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

@Composable
public fun SumUpTrailingScope.SumUpListItemTrailingStatusBadgeChevron(
    @StringRes value: Int,
    style: SumUpStatusBadgeStyle,
    modifier: Modifier = Modifier,
    showChevron: Boolean = true,
) {
    // The insets are chained after the caller's modifier, so anything the caller sets applies
    // outside this padding.
    Row(
        modifier = modifier.padding(
            start = 0.dp,
            top = CircuitUi.Spaces.kilo,
            end = CircuitUi.Spaces.mega,
            bottom = CircuitUi.Spaces.kilo,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SumUpStatusBadge(
            value = value,
            style = style,
        )
        // When showChevron is false, neither the spacer nor the image is emitted, so the row
        // shrinks to the badge alone.
        if (showChevron) {
            // A byte-wide gap separates the badge from the chevron. The chevron has a null content
            // description, so accessibility services announce only the badge text.
            Spacer(modifier = Modifier.width(CircuitUi.Spaces.byte))
            // The 24dp-wide icon is cropped to its visible 8dp chevron
            Image(
                painter = painterResource(R.drawable.sumup_ic_chevron_right_thin_24),
                contentDescription = null,
                modifier = Modifier.size(
                    width = 8.dp,
                    height = 24.dp,
                ),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(CircuitUi.Colors.Foregrounds.normal),
            )
        }
    }
}

@Preview
@Composable
private fun SumUpListItemTrailingStatusBadgeChevronPreview() {
    OneDesignLanguageTheme {
        with(object : SumUpTrailingScope {}) {
            // The preview uses the first style constant and the platform's built-in "OK" string.
            SumUpListItemTrailingStatusBadgeChevron(
                value = android.R.string.ok,
                style = SumUpStatusBadgeStyle.values().first(),
            )
        }
    }
}
