package com.fenvevo.designlib.circuitui.components.listitem.compose.trailing

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.window.PopupProperties

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight

/**
 * Provides a trailing SumUp List Item element showing a value text
 * followed by a menu icon that opens a dropdown menu.
 *
 * Accepts arbitrary composable content as the "menu" when expanded.
 * {See [DropdownMenu] for overflow menu style and accepted content}
 *
 * @param text the text displayed
 * @param modifier the [Modifier] to be applied to this element
 * @param textColor the text color
 * @param textDecoration the text decoration
 * @param textWeight the [SumUpTextWeight]
 * @param menuIconContentDescription the icon accessibility description
 * @param menuIconEnabled determines if the icon is clickable, meaning to open a menu
 * @param menuOffset the menu's offset
 * @param menuProperties the menu's properties
 * @param menuContent Accepts arbitrary composables as menu content.
 * And also provides a [MutableState] holding the open, dismissed state.
 */
@Composable
public fun SumUpTrailingScope.SumUpListItemTrailingValueMenu(
    text: String,
    menuIconContentDescription: String,
    modifier: Modifier = Modifier,
    textColor: Color = CircuitUi.Colors.Foregrounds.subtle,
    textDecoration: SumUpTextDecoration = SumUpTextDecoration.None,
    textWeight: SumUpTextWeight.Body = SumUpTextWeight.Body.Regular,
    menuIconEnabled: Boolean = true,
    menuOffset: DpOffset = SumUpListItemTrailingMenuDefaults.menuOffset,
    menuProperties: PopupProperties = PopupProperties(focusable = true),
    menuContent: @Composable ColumnScope.(expanded: MutableState<Boolean>) -> Unit
) {

    val defaults = SumUpListItemTrailingMenuDefaults

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The vertical padding sets the text row's height apart from the icon's minimum touch
        // target.
        SumUpBodyText(
            modifier = Modifier
                .padding(vertical = CircuitUi.Spaces.kilo),
            text = text,
            color = textColor,
            size = SumUpTextSize.Body.M,
            weight = textWeight,
            decoration = textDecoration,
            textAlign = TextAlign.End
        )
        // Starts closed and is kept across recompositions only, not across configuration changes.
        // The icon click is the only place here that opens the menu.
        val dropDownMenuState = remember { mutableStateOf(false) }
        // Remembered so the ripple keeps tracking one press across recompositions.
        val source = remember { MutableInteractionSource() }
        // Wrapping the icon and the menu in one Box anchors the dropdown to the icon, and
        // menuOffset is applied relative to that anchor.
        Box(contentAlignment = Alignment.TopStart) {
            // The description is left null here because the semantics modifier below attaches it
            // next to the click semantics.
            Image(
                painter = painterResource(id = R.drawable.sumup_ic_more_android_24),
                contentDescription = null,
                modifier = Modifier
                    .minimumInteractiveComponentSize()
                    .padding(end = CircuitUi.Spaces.bit)
                    .size(defaults.menuIconSize)
                    .clickable(
                        interactionSource = source,
                        indication = ripple(
                            bounded = false,
                            radius = defaults.menuIconRippleRadius
                        ),
                        enabled = menuIconEnabled,
                        role = Role.Button,
                        onClick = { dropDownMenuState.value = true }
                    )
                    .semantics {
                        // When menuIconEnabled is false, clickable ignores taps and the tint
                        // switches to the disabled color, but the description is still read out.
                        contentDescription = menuIconContentDescription
                    },
                colorFilter = ColorFilter.tint(
                    if (menuIconEnabled) CircuitUi.Colors.Foregrounds.normal else
                        CircuitUi.Colors.Foregrounds.Normal.disabled
                )
            )
            // Tapping outside the menu, or pressing back while the popup is focusable, clears the
            // state through onDismissRequest.
            DropdownMenu(
                expanded = dropDownMenuState.value,
                onDismissRequest = { dropDownMenuState.value = false },
                offset = menuOffset,
                properties = menuProperties,
                containerColor = CircuitUi.Colors.Backgrounds.normal,
                shadowElevation = defaults.menuShadowElevation
            ) {
                // The menu items get the same state the icon sets, so an item can close the menu
                // by setting its value to false after handling a selection.
                menuContent(dropDownMenuState)
            }
        }
    }
}

@Preview
@Composable
private fun SumUpListItemTrailingValueMenuPreview() {
    OneDesignLanguageTheme {
    }
}
