/*
 * Draws a right-pointing chevron image in a list item's trailing slot, tinted with the theme's
 * normal foreground color. Like the action icon, it extends SumUpTrailingScope and uses the same
 * top, end and bottom padding, so the two line up the same way. A preview shows it inside
 * SumUpListItem.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.trailing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.listitem.compose.SumUpListItem
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabel
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

/**
 * Composable that displays a chevron in the trailing slot of a list item.
 *
 * @param modifier modifier for this composable
 */
@Composable
public fun SumUpTrailingScope.SumUpListItemTrailingChevron(
    modifier: Modifier = Modifier,
) {
    // Padding is applied before size, so the 8x24dp box is drawn inside the padding.
    // ContentScale.Crop fills that narrow box and cuts off any part of the painter that falls
    // outside it. A null contentDescription marks the chevron as decorative for accessibility.
    Image(
        painter = painterResource(R.drawable.sumup_ic_chevron_right_thin_24),
        contentDescription = null,
        modifier = modifier
            .padding(
                top = CircuitUi.Spaces.kilo,
                end = CircuitUi.Spaces.mega,
                bottom = CircuitUi.Spaces.kilo,
            )
            .size(width = 8.dp, height = 24.dp),
        contentScale = ContentScale.Crop,
        colorFilter = ColorFilter.tint(CircuitUi.Colors.Foregrounds.normal),
    )
}

/**
 * Preview of the chevron inside a themed SumUpListItem, with a title label.
 */
@Preview
@Composable
private fun SumUpListItemTrailingChevronPreview() {
    OneDesignLanguageTheme {
        // trailingContent is given before content as a named argument, so the order has no effect
        // on layout.
        SumUpListItem(
            trailingContent = { SumUpListItemTrailingChevron() },
            content = {
                SumUpListItemContentLabel("List Item Title")
            },
        )
    }
}
