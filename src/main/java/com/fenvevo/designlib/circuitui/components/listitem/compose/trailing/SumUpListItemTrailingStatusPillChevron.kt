/*
 * Renders a list item's trailing slot as a status pill with caller-supplied text and style,
 * optionally followed by a right-pointing chevron. The public composable can only be called with a
 * SumUpTrailingScope receiver and places both in a vertically centred row padded with theme
 * spaces. A private preview stacks one list item per pill style, each with a fixed label and
 * status text.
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
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabel
import com.fenvevo.designlib.circuitui.components.status.pill.SumUpStatusPillStyle
import com.fenvevo.designlib.circuitui.components.status.pill.compose.SumUpStatusPill
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

@Composable
public fun SumUpTrailingScope.SumUpListItemTrailingStatusPillChevron(
    text: String,
    style: SumUpStatusPillStyle,
    modifier: Modifier = Modifier,
    showChevron: Boolean = true,
) {
    // Padding is chained after the caller's modifier, so it applies inside anything the caller
    // sets; the start edge gets none.
    Row(
        modifier = modifier.padding(
            top = CircuitUi.Spaces.kilo,
            end = CircuitUi.Spaces.mega,
            bottom = CircuitUi.Spaces.kilo,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SumUpStatusPill(
            text = text,
            style = style,
        )

        // Both the byte-sized gap and the chevron depend on this flag, so hiding the chevron
        // leaves the pill flush against the end padding.
        if (showChevron) {
            Spacer(
                modifier = Modifier.width(CircuitUi.Spaces.byte),
            )
            // Crop fills the narrow 8 by 24 dp box by scaling the icon uniformly and clipping its
            // sides. It is tinted with the theme's normal foreground colour and has no content
            // description, so screen readers skip it.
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

@PreviewAnnotations
@Composable
private fun SumUpListItemTrailingStatusPillChevronPreview() {
    OneDesignLanguageTheme {
        Column {
            // Iterating over entries previews every style the enum defines, so any added style
            // appears here with no further change.
            SumUpStatusPillStyle.entries.forEach { pillStyle ->
                SumUpListItem(
                    content = { SumUpListItemContentLabel(label = "Label") },
                    trailingContent = {
                        SumUpListItemTrailingStatusPillChevron(
                            text = "Status",
                            style = pillStyle,
                        )
                    },
                )
            }
        }
    }
}
