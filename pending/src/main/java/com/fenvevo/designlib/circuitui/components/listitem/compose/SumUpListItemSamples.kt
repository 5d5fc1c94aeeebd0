/*
 * Renders Compose previews of the list item composables, each wrapping one configuration in
 * OneDesignLanguageTheme so the item draws with that theme. Every preview is private, marked with
 * @PreviewFontScale and @Composable, and passes a fixed mix of text parameters or slot lambdas.
 * Together they cover plain labels, details, start and end texts, a divider, a status label, and
 * leading or trailing controls and menus. No preview holds state, and every callback is an empty
 * lambda, so checkbox, radio button and menu interactions change nothing.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.utils.preview.PreviewFontScale

/**
 * Smallest configuration, with only a label, and fillMaxWidth so the item spans the full preview
 * width.
 */
@PreviewFontScale
@Composable
private fun SumUpListItemPreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            labelText = "Label",
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Adds actionText next to the label, showing a label and an action string on the same item.
 */
@PreviewFontScale
@Composable
private fun SumUpListItemActionLabelPreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            labelText = "Label",
            actionText = "Action",
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Differs from the plain label preview only by dividerVisible = true, so the two show the
 * divider's effect in isolation.
 */
@PreviewFontScale
@Composable
private fun SumUpListItemDividerPreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            labelText = "Label",
            dividerVisible = true,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Label plus detailsText, the two-line text case.
 */
@PreviewFontScale
@Composable
private fun SumUpListItemLabelDetailsPreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            labelText = "Label",
            detailsText = "Label Details",
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Densest text layout, combining label, details, start and end texts and a divider, with
 * PaddingValues(SMALL) applying the same padding to all four sides.
 */
@PreviewFontScale
@Composable
private fun ListItemContentLabelDetailsMorePreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            labelText = "Label",
            detailsText = "Message Details",
            startText = "10.00€",
            endText = "02-2-25",
            paddingValues = PaddingValues(SMALL),
            dividerVisible = true,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Uses the pair variant, which takes a label and a value instead of the slot parameters.
 */
@PreviewFontScale
@Composable
private fun SumUpListItemPairPreview() {
    OneDesignLanguageTheme {
        SumUpListItemPair(
            labelText = "Label",
            value = "Value",
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * labelSlot takes the place of labelText, so a status label with the Error text scheme fills the
 * label position while the details, start and end texts still come from plain parameters.
 */
@PreviewFontScale
@Composable
private fun SumUpListItemStatusPreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            labelSlot = {
                SumUpListItemStatusLabel(
                    labelText = "Label",
                    statusText = "Status",
                    statusTextScheme = SumUpStatusTextScheme.Error,
                    modifier = Modifier.fillMaxWidth(),
                )
            },
            detailsText = "Label Details",
            startText = "10.00€",
            endText = "02-20-25",
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Trailing slot shows a value with showChevron = true.
 */
@PreviewFontScale
@Composable
private fun ListItemTrailingValueChevronPreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            labelText = "Label",
            trailingSlot = {
                SumUpListItemTrailingValue(
                    value = "value",
                    showChevron = true,
                )
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * isChecked is the constant true and onCheckedChange does nothing, so no state feeds the checkbox
 * and tapping it in an interactive preview leaves it checked.
 */
@PreviewFontScale
@Composable
private fun ListItemLeadingCheckboxPreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            labelText = "Label",
            leadingSlot = {
                SumUpListItemLeadingCheckbox(
                    isChecked = true,
                    onCheckedChange = {},
                )
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * selected is the constant true and onClick does nothing, so the radio button stays selected
 * whatever is clicked.
 */
@PreviewFontScale
@Composable
private fun ListItemLeadingRadioButtonPreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            labelText = "Label",
            leadingSlot = {
                SumUpListItemLeadingRadioButton(
                    selected = true,
                    onClick = {},
                )
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * ColorPainter(Color.Red) fills the avatar with solid red, so no image resource is needed, drawn
 * at AvatarSize.Medium beside two-line text.
 */
@PreviewFontScale
@Composable
private fun SumUpListItemLabelTrailingDetailsPreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            labelText = "Label",
            detailsText = "Label Details",
            trailingSlot = {
                AvatarPainterLabelItem(
                    painter = ColorPainter(Color.Red),
                    avatarSize = AvatarSize.Medium,
                )
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Trailing avatar opens PreviewListItemMenu, and onSelect ignores the chosen entry.
 */
@PreviewFontScale
@Composable
private fun SumUpListItemLabelTrailingMenuPreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            labelText = "Label",
            trailingSlot = {
                AvatarPainterMenuItem(
                    menu = PreviewListItemMenu,
                    onSelect = {},
                    painter = ColorPainter(Color.Red),
                    avatarSize = AvatarSize.Medium,
                )
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Trailing value opens PreviewListItemMenu, with the same no-op onSelect.
 */
@PreviewFontScale
@Composable
private fun SumUpListItemLabelTrailingValueMenuPreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            labelText = "Label",
            trailingSlot = {
                SumUpListItemTrailingValueMenuItem(
                    menu = PreviewListItemMenu,
                    onSelect = {},
                    value = "value",
                )
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Same value menu as the previous preview plus detailsText, showing the trailing menu beside
 * two-line text.
 */
@PreviewFontScale
@Composable
private fun SumUpListItemLabelTrailingValueDetailsMenuPreview() {
    OneDesignLanguageTheme {
        SumUpListItem(
            labelText = "Label",
            detailsText = "details",
            trailingSlot = {
                SumUpListItemTrailingValueMenuItem(
                    menu = PreviewListItemMenu,
                    onSelect = {},
                    value = "value",
                )
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
