/*
 * Defines preview samples for the header bar variants, plus small list-item and search-field
 * composables that other code in this package can call. Each preview builds its bar inside
 * OneDesignLanguageTheme and fills the bar's slots with fixed text and no-op callbacks. The list
 * items all use the same pattern: a divider is always shown, and the label is built from index +
 * 1, so index 0 displays "#1". The search field is controlled from outside: the text it shows and
 * every change to it go through the caller.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.fenvevo.designlib.circuitui.components.listitem.compose.SumUpListItem
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabelDetails
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabelStatus
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpListItemLeadingRadioButton
import com.fenvevo.designlib.circuitui.components.status.line.SumUpStatusLineIcon
import com.fenvevo.designlib.circuitui.components.status.line.SumUpStatusLineStyle
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

@Preview
@Composable
@PreviewLightDark
private fun SumUpRootHeaderBarSample() {
    OneDesignLanguageTheme {
        // The topRowContent slot takes the greeting composable, and fillMaxWidth stretches the bar
        // across the preview width.
        SumUpRootHeaderBar(
            topRowContent = { SumUpHeaderBarGreetings() },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Preview
@Composable
@PreviewLightDark
private fun SumUpRootHeaderBarTopRowContentSample() {
    OneDesignLanguageTheme {
        // This is the same root bar with a plain Text in topRowContent, which shows that the slot
        // accepts any composable.
        SumUpRootHeaderBar(
            topRowContent = { Text(text = "Hi, there!") },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Preview
@Composable
@PreviewLightDark
private fun SumUpPageHeaderBarSample() {
    OneDesignLanguageTheme {
        // The menu list has a single option, so one menu entry appears next to the action icon.
        SumUpPageHeaderBar(
            title = "Page Title",
            onNavigationClick = {},
            actionButtonIcon = SparkIcons.circleplus,
            menuOptions = listOf(SumUpAppBarMenuOption(label = "Visit Website")),
        )
    }
}

@Preview
@Composable
@PreviewLightDark
private fun SumUpPageHeaderBarTopRowContentSample() {
    OneDesignLanguageTheme {
        // A richTitle slot wrapping Text in SumUpAppBarHeroBox is passed alongside the plain title
        // string.
        SumUpPageHeaderBar(
            title = "Page Title",
            onNavigationClick = {},
            actionButtonIcon = SparkIcons.circleplus,
            menuOptions = listOf(SumUpAppBarMenuOption(label = "Visit Website")),
            richTitle = { SumUpAppBarHeroBox { Text(text = "Page Title") } },
        )
    }
}

@Preview
@Composable
@PreviewLightDark
private fun SumUpDialogHeaderBarSample() {
    OneDesignLanguageTheme {
        // The dialog bar is given only a title and a close callback.
        SumUpDialogHeaderBar(
            title = "Header",
            onCloseClick = {},
        )
    }
}

@Preview
@Composable
@PreviewLightDark
private fun SumUpSelfContainedHeaderBarSample() {
    OneDesignLanguageTheme {
        // The behavior is built with isScrollState set to true and handed to the bar below.
        val scrollBehavior = SumUpSelfContainedHeaderBarScrollBehavior(
            isScrollState = true,
        )
        SumUpSelfContainedHeaderBar(
            title = "Header",
            onNavigationClick = {},
            modifier = Modifier.fillMaxWidth(),
            scrollBehavior = scrollBehavior,
            actionButtonIcon = SparkIcons.circleplus,
        )
    }
}

@Preview
@Composable
@PreviewLightDark
private fun SumUpSelfContainedHeaderBarTopRowContentSample() {
    OneDesignLanguageTheme {
        // This one colour value feeds both the Row background and containerColor, so the top row
        // and the bar container share the same colour.
        val backgroundColor = CircuitUi.Colors.Layers.applyScrollingBackgroundColor(
            backgroundColor = CircuitUi.Colors.Layers.Layer0,
            contentColor = CircuitUi.Colors.Backgrounds.Skeletons.default,
            state = true,
        )
        // Here a topRowContent slot is used instead of a title string.
        SumUpSelfContainedHeaderBar(
            topRowContent = {
                Row(
                    modifier = Modifier
                        .background(color = backgroundColor)
                        .padding(16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // Arrangement.Center places this text in the middle of a full-width row padded
                    // by 16dp.
                    Text(text = "Rippled")
                }
            },
            onNavigationClick = {},
            modifier = Modifier.fillMaxWidth(),
            scrollBehavior = SumUpSelfContainedHeaderBarScrollBehavior(isScrollState = true),
            actionButtonIcon = SparkIcons.circleplus,
            containerColor = backgroundColor,
        )
    }
}

/**
 * The label concatenates the string with index + 1. For example, index 4 gives "Sale #5". A
 * confirm icon, a confirm style and a details line are all set.
 */
@Composable
internal fun SaleListItem(index: Int) {
    SumUpListItem(
        showDivider = true,
        leading = { ReceiptExtractedArchiveBooks() },
        trailing = { ArrowRight() },
        content = {
            SumUpListItemContentLabelStatus(
                label = "Sale #" + (index + 1),
                value = "Successful",
                statusIcon = SumUpStatusLineIcon.Confirm,
                statusStyle = SumUpStatusLineStyle.Confirm,
                details = "Details",
            )
        },
    )
}

/**
 * statusIcon is null while statusStyle is still Confirm, and no details argument is given.
 */
@Composable
internal fun PayoutListItem(index: Int) {
    SumUpListItem(
        showDivider = true,
        leading = { BankNote() },
        trailing = { ArrowRight() },
        content = {
            SumUpListItemContentLabelStatus(
                label = "Payout #" + (index + 1),
                value = "Paid out",
                statusIcon = null,
                statusStyle = SumUpStatusLineStyle.Confirm,
            )
        },
    )
}

/**
 * There is no trailing slot here, so the item shows only the leading icon, the label and the
 * details.
 */
@Composable
internal fun SelectableListItem(index: Int) {
    SumUpListItem(
        showDivider = true,
        leading = { ClipboardList() },
        content = {
            SumUpListItemContentLabelDetails(
                label = "Item #" + (index + 1),
                details = "Details",
            )
        },
    )
}

/**
 * The item holds no selection state itself. selected comes from the caller and onClick is
 * forwarded as onSelectedChange, so the caller must update selected for the radio button to
 * change.
 */
@Composable
internal fun RecipientListItem(index: Int, selected: Boolean, onClick: () -> Unit) {
    SumUpListItem(
        showDivider = true,
        leading = {
            SumUpListItemLeadingRadioButton(
                selected = selected,
                onSelectedChange = onClick,
            )
        },
        content = {
            SumUpListItemContentLabelDetails(
                label = "Recipient #" + (index + 1),
                details = "Details",
            )
        },
    )
}

/**
 * value is only displayed and edits are passed to onValueChange, so the text changes only when the
 * caller passes the new value back. The same container colour is given for the focused, unfocused
 * and disabled states, so focus does not change the background. The search icon has a null
 * contentDescription.
 */
@Composable
internal fun PayoutSearchTextField(value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
        colors = TextFieldDefaults.colors(
            focusedContainerColor = CircuitUi.Colors.Backgrounds.normal,
            unfocusedContainerColor = CircuitUi.Colors.Backgrounds.normal,
            disabledContainerColor = CircuitUi.Colors.Backgrounds.normal,
        ),
    )
}
