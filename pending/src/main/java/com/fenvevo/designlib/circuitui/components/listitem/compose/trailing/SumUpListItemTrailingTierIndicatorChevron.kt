/*
 * Renders a list item's trailing slot as a tier indicator, optionally followed by a right-pointing
 * chevron. The public composable places both in a vertically centred row padded with theme spaces.
 * It is declared on SumUpTrailingScope, so it can only be called where that receiver is in scope.
 * A private preview stacks one list item per supported tier type inside the theme.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.trailing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.fenvevo.designlib.circuitui.components.listitem.compose.SumUpListItem
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorSize
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicatorType
import com.fenvevo.designlib.circuitui.components.tier.compose.SumUpTierIndicator
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

@Composable
public fun SumUpTrailingScope.SumUpListItemTrailingTierIndicatorChevron(
    type: SumUpTierIndicatorType,
    size: SumUpTierIndicatorSize,
    modifier: Modifier = Modifier,
    showChevron: Boolean = true,
) {
    // The caller's modifier comes first, so the theme padding sits inside whatever the caller
    // applies; the start edge gets no padding, only top, end and bottom.
    Row(
        modifier = modifier.padding(
            top = CircuitUi.Spaces.kilo,
            end = CircuitUi.Spaces.mega,
            bottom = CircuitUi.Spaces.kilo,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SumUpTierIndicator(
            type = type,
            size = size,
        )

        // When showChevron is false, the spacer is skipped as well as the icon, so no stray gap is
        // left after the indicator.
        if (showChevron) {
            Spacer(
                modifier = Modifier.width(CircuitUi.Spaces.byte),
            )
            // Crop scales the icon evenly until it covers the 8 by 24 dp box and clips the excess
            // width. The tint recolours it to the theme's normal foreground, and the null content
            // description marks it as decoration for accessibility.
            Image(
                painter = painterResource(id = com.fenvevo.designlib.circuitui.R.drawable.sumup_ic_chevron_right_thin_24),
                contentDescription = null,
                modifier = Modifier
                    .size(width = 8.dp, height = 24.dp),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(
                    color = CircuitUi.Colors.Foregrounds.normal,
                ),
            )
        }
    }
}

@PlatformPreviews
@Composable
private fun SumUpListItemTrailingTierIndicatorChevronPreview() {
    OneDesignLanguageTheme {
        Column {
            SupportedTierIndicatorType.entries.forEach { tierIndicatorType ->
                SumUpListItem(
                    value = itemValue,
                    trailing = {
                        SumUpListItemTrailingTierIndicatorChevron(
                            type = tierIndicatorType,
                            size = SumUpTierIndicatorSize.SMALL,
                        )
                    },
                )
            }
        }
    }
}
