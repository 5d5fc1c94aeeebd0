/*
 * Draws a tinted overflow icon at the trailing end of a list item and opens a dropdown menu under
 * it when the icon is tapped. One remembered boolean state drives the menu. A click on the icon
 * sets it to true, and a dismiss request from the menu sets it to false. The same state object is
 * handed to the caller's menu content, so a menu entry can close the menu itself. Icon size,
 * ripple radius, menu offset and elevation come from the defaults object.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.trailing

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.window.PopupProperties
import androidx.compose.foundation.layout.ColumnScope

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.listitem.compose.SumUpListItem
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabel
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabelDetails
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpListItemLeadingRadioButton
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

/**
 * Because this is an extension on the trailing scope, it can only be called where that scope is
 * the receiver, such as the trailing slot used in the preview.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SumUpTrailingScope.SumUpListItemTrailingMenu(
    menuIconContentDescription: String,
    modifier: Modifier = Modifier,
    menuIconEnabled: Boolean = true,
    menuOffset: DpOffset = SumUpListItemTrailingMenuDefaults.menuOffset,
    menuProperties: PopupProperties = PopupProperties(focusable = true),
    menuContent: @Composable (ColumnScope.(dropDownMenuState: MutableState<Boolean>) -> Unit),
) {
    // The menu starts closed. The state is remembered across recompositions and is local to each
    // call, so every menu instance opens and closes on its own.
    val dropDownMenuState = remember { mutableStateOf(false) }
    // Both the clickable and its ripple use this one remembered source, so the icon's press events
    // drive the ripple drawn on it.
    val source = remember { MutableInteractionSource() }
    // The ripple is unbounded, so it is not clipped to the icon. A 16 dp radius gives a 32 dp
    // circle around the 24 dp icon.
    val factory = ripple(
        bounded = false,
        radius = SumUpListItemTrailingMenuDefaults.menuIconRippleRadius
    )
    // The icon and the DropdownMenu sit in the same box, so the menu is placed relative to it,
    // shifted by the default offset of -16 dp on x and -6 dp on y.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The Image's own description is null because the text is set through semantics below.
        // When menuIconEnabled is false, the icon gets the disabled tint and the click is turned
        // off, so the menu cannot open.
        Image(
            painter = painterResource(id = R.drawable.sumup_ic_more_android_24),
            contentDescription = null,
            modifier = Modifier
                .minimumInteractiveComponentSize()
                .padding(end = CircuitUi.Spaces.bit)
                .size(SumUpListItemTrailingMenuDefaults.menuIconSize)
                .clickable(
                    interactionSource = source,
                    indication = factory,
                    enabled = menuIconEnabled,
                    onClickLabel = null,
                    role = Role.Button,
                    onClick = { dropDownMenuState.value = true }
                )
                .semantics(mergeDescendants = false) {
                    // This text is read for the element with the Button role. Because
                    // mergeDescendants is false, it is not merged with surrounding content.
                    contentDescription = menuIconContentDescription
                },
            colorFilter = ColorFilter.tint(
                if (menuIconEnabled) CircuitUi.Colors.Foregrounds.normal else CircuitUi.Colors.Foregrounds.Normal.disabled
            )
        )
        // Visibility follows the state value. Setting it to false, whether from dismissal or from
        // menu content, hides the menu on the next recomposition.
        DropdownMenu(
            expanded = dropDownMenuState.value,
            onDismissRequest = { dropDownMenuState.value = false },
            offset = menuOffset,
            properties = menuProperties,
            containerColor = CircuitUi.Colors.Backgrounds.normal,
            shadowElevation = SumUpListItemTrailingMenuDefaults.menuShadowElevation,
        ) {
            // If the content never sets the state to false, the menu stays open after an entry is
            // chosen until it is dismissed.
            menuContent(dropDownMenuState)
        }
    }
}

// region Previews

@Preview
@Composable
private fun SumUpListItemTrailingMenuPreview() {
    OneDesignLanguageTheme {
        Column {
            val menuItems: List<String> = listOf(
                "Sub Menu Item 1",
                "Sub Menu Item 2",
                "Sub Menu Item 3",
            )
            // Each menu entry is itself a list item whose click sets the state to false, so
            // picking any of the three entries closes the menu.
            SumUpListItem(
                leadingContent = {
                    SumUpListItemLeadingRadioButton(selected = true, onClick = null)
                },
                content = {
                    SumUpListItemContentLabelDetails(
                        label = "Custom Context Menu",
                        details = "Item with Icon Leading and Context Menu Trailing",
                    )
                },
                trailingContent = {
                    SumUpListItemTrailingMenu(
                        menuIconContentDescription = "Overflow menu"
                    ) { dropDownMenuState ->
                        menuItems.forEach { item: String ->
                            SumUpListItem(
                                content = {
                                    SumUpListItemContentLabel(label = item)
                                },
                                onClick = { dropDownMenuState.value = false }
                            )
                        }
                    }
                }
            )
        }
    }
}

// endregion
