/*
 * Draws the trailing part of a list item: an optional text label on the right side, followed by a
 * 24dp icon, in one row pushed to the end. It is an extension on SumUpTrailingScope, so it can
 * only be called where that receiver exists, such as the trailingContent lambda of SumUpListItem.
 * The caller's modifier goes on the Row, so it applies to the label and the icon together. Two
 * previews show it inside the theme, one with a label and one without.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.trailing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.components.listitem.compose.SumUpListItem
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabel
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight

/**
 * Composable that displays a icon in the trailing slot of a list item.
 *
 * @param imageVector icon's imageVector
 * @param modifier modifier applied to the [label] and the icon
 * @param iconTint icon's tint
 * @param iconContentDescription icon's content description
 * @param label optional label. Is is not visible by default
 * @param labelColor label's color
 * @param labelDecoration label's text decoration
 * @param labelWeight label's font weight
 */
@Composable
public fun SumUpTrailingScope.SumUpListItemTrailingActionIcon(
    imageVector: ImageVector,
    modifier: Modifier = Modifier,
    iconTint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    iconContentDescription: String? = null,
    label: String? = null,
    labelColor: Color = CircuitUi.Colors.Foregrounds.subtle,
    labelDecoration: SumUpTextDecoration = SumUpTextDecoration.None,
    labelWeight: SumUpTextWeight.Body = SumUpTextWeight.Body.Regular,
) {
    // Padding comes before height, so kilo is added above and below the row's content, and mega is
    // added after the icon. IntrinsicSize.Min sizes the row to the minimum intrinsic height of its
    // children, and CenterVertically keeps the label and the icon on a shared center line.
    Row(
        modifier = modifier
            .padding(
                top = CircuitUi.Spaces.kilo,
                end = CircuitUi.Spaces.mega,
                bottom = CircuitUi.Spaces.kilo,
            )
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null label and an empty label are both skipped, so the label and its spacer only
        // appear when there is text to show.
        if (!label.isNullOrEmpty()) {
            // weight(1f) makes the Row measure the unweighted spacer and icon first, and then give
            // the label only the width that is left. TextAlign.End keeps the text next to the icon
            // inside that space.
            SumUpBodyText(
                text = label,
                modifier = Modifier.weight(1f),
                color = labelColor,
                size = SumUpTextSize.Body.M,
                weight = labelWeight,
                decoration = labelDecoration,
                textAlign = TextAlign.End,
            )
            // Gives a byte-sized gap between the label and the icon. It is added only when a label
            // is shown.
            Spacer(Modifier.width(CircuitUi.Spaces.byte))
        }
        // The icon is always 24dp square. Its default tint takes LocalContentColor and applies
        // LocalContentAlpha, so it follows the surrounding content unless iconTint is passed.
        Icon(
            imageVector = imageVector,
            contentDescription = iconContentDescription,
            modifier = Modifier.size(24.dp),
            tint = iconTint,
        )
    }
}

/**
 * Preview of the plain case: no label, and the default tint.
 */
@Preview
@Composable
private fun SumUpListItemTrailingActionIconPreview() {
    // Runs inside OneDesignLanguageTheme, because the component takes its colors and spacing from
    // CircuitUi.
    OneDesignLanguageTheme {
        // The icon is placed in trailingContent, where the SumUpTrailingScope receiver it needs is
        // available.
        SumUpListItem(
            content = {
                SumUpListItemContentLabel("List Item Title")
            },
            trailingContent = {
                SumUpListItemTrailingActionIcon(
                    imageVector = Icons.TwoTone.Cancel,
                )
            },
        )
    }
}

/**
 * Preview of the label path: the text "ASD" is drawn before the icon, and the icon is tinted red.
 */
@Preview
@Composable
private fun SumUpListItemTrailingActionIconAndLabelPreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            content = {
                SumUpListItemContentLabel("List Item Title")
            },
            trailingContent = {
                SumUpListItemTrailingActionIcon(
                    imageVector = Icons.TwoTone.Cancel,
                    label = "ASD",
                    iconTint = Color.Red,
                )
            },
        )
    }
}
