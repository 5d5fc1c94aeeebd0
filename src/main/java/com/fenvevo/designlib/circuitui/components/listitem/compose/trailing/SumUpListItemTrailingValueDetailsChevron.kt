/*
 * Renders the trailing part of a list item as a value line, with an optional chevron, above a
 * smaller details line, both right-aligned. An outer Row adds fixed vertical and end padding
 * around a Column whose End alignment keeps the two lines flush on the right. The function extends
 * SumUpTrailingScope, so callers need a receiver of that type, which the previews supply. Styling
 * for each line passes straight to SumUpBodyText, with size fixed at M for the value and S for the
 * details.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.trailing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight

/**
 * showChevron controls two things: the icon with its spacer, and the matching end inset on the
 * details line.
 */
@Composable
public fun SumUpTrailingScope.SumUpListItemTrailingValueDetailsChevron(
    value: String,
    details: String?,
    modifier: Modifier = Modifier,
    valueTextColor: Color = CircuitUi.Colors.Foregrounds.normal,
    valueTextDecoration: SumUpTextDecoration = SumUpTextDecoration.None,
    valueTextWeight: SumUpTextWeight.Body = SumUpTextWeight.Body.Semibold,
    detailsTextColor: Color = CircuitUi.Colors.Foregrounds.subtle,
    detailsTextDecoration: SumUpTextDecoration = SumUpTextDecoration.None,
    detailsTextWeight: SumUpTextWeight.Body = SumUpTextWeight.Body.Regular,
    showChevron: Boolean = true,
) {
    // Padding comes after the caller's modifier in the chain, so the caller's modifiers sit
    // outside it; the zero start padding leaves any leading space to the caller.
    Row(
        modifier = modifier.padding(
            start = 0.dp,
            top = CircuitUi.Spaces.kilo,
            end = CircuitUi.Spaces.mega,
            bottom = CircuitUi.Spaces.kilo,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // End alignment lines up the right edges of the value row and the details text, whichever
        // of the two is wider.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SumUpBodyText(
                    text = value,
                    color = valueTextColor,
                    textAlign = TextAlign.End,
                    decoration = valueTextDecoration,
                    size = SumUpTextSize.Body.M,
                    weight = valueTextWeight,
                )
                // The spacer and icon are added together, so hiding the chevron removes both and
                // the value ends at the column's right edge.
                if (showChevron) {
                    Spacer(Modifier.width(CircuitUi.Spaces.bit))
                    // A null contentDescription keeps the chevron out of accessibility
                    // announcements, so it is treated as decorative.
                    Icon(
                        modifier = Modifier.size(16.dp),
                        painter = painterResource(R.drawable.sumup_ic_chevron_right_16),
                        contentDescription = null,
                    )
                }
            }

            // Details stay aligned with the value text, leaving room for the chevron when shown
            SumUpBodyText(
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 2.dp,
                    end = if (showChevron) 20.dp else 0.dp,
                    bottom = 2.dp,
                ),
                text = details ?: "",
                color = detailsTextColor,
                textAlign = TextAlign.End,
                decoration = detailsTextDecoration,
                size = SumUpTextSize.Body.S,
                weight = detailsTextWeight,
            )
        }
    }
}

/**
 * Shows both lines with the default chevron.
 */
@Composable
private fun SumUpListItemTrailingValueDetailsChevronPreview() {
    OneDesignLanguageTheme {
        SumUpTrailingScopeInstance.SumUpListItemTrailingValueDetailsChevron(
            value = "On demand",
            details = "20.13 €",
        )
    }
}

/**
 * Same content with showChevron false, so the details end inset drops to 0.dp.
 */
@Composable
private fun SumUpListItemTrailingValueDetailsPreview() {
    OneDesignLanguageTheme {
        SumUpTrailingScopeInstance.SumUpListItemTrailingValueDetailsChevron(
            value = "On demand",
            details = "20.13 €",
            showChevron = false,
        )
    }
}

/**
 * With null details, an empty details line still renders, keeping its 2.dp top and bottom padding.
 */
@Composable
private fun SumUpListItemTrailingValueWithoutDetailsChevronPreview() {
    OneDesignLanguageTheme {
        SumUpTrailingScopeInstance.SumUpListItemTrailingValueDetailsChevron(
            value = "On demand",
            details = null,
        )
    }
}
