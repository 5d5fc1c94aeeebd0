package com.fenvevo.designlib.circuitui.components.listitem.compose.trailing

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight

/**
 * Displays value with a secondary detail text and a more menu on the trailing side of content
 * according to One Design Language. Note that this component is not implicitly centered vertically
 * as it has no concept of the list item components. Please be sure that it's appropriately placed
 * in parent as per your need.
 *
 * It should be invoked like this:
 *
 * ```
 * SumUpListItemTrailingValueDetailsMenu(
 *     value = "a value",
 *     details = "some details",
 *
 *     // This content must be an item in the dropdown menu
 *     // each dropdown item must set dismissDropdownMenu.value to false on click to close it
 *     menuContent = { dismissDropdownMenu ->
 *          DropdownMenuItem(onClick = { dismissDropdownMenu.value = false }) {}
 *          DropdownMenuItem(onClick = { dismissDropdownMenu.value = false }) {}
 *     }
 * )
 * ```
 *
 * @param value is the value.
 * @param details is the detail text, any optional string. If it is null, an empty text is shown.
 * @param menuIconContentDescription is the content description for the icon that will be used by accessibility
 * services to describe the element in the UI.
 * @param modifier is the modifier that will be applied to the component.
 * @param valueTextColor is the color that will be used for the value text.
 * @param valueTextDecoration is the [SumUpTextDecoration] that will be used for the value text.
 * @param valueTextWeight is the [SumUpTextWeight] that will be used for the value text.
 * @param detailsTextColor is the color that will be used for the text in the details portion.
 * @param detailsTextWeight is the weight that will be used for the details text.
 * @param detailsTextDecoration is the [SumUpTextDecoration] that will be used for the detailsText.
 * @param menuIconEnabled enables or disables the menu icon.
 * @param menuOffset is the [DpOffset] that will be used to add offset to the DropDownMenu against
 * the icon.
 * @param menuProperties is the [PopupProperties] that will be used to tune the behavior of [DropdownMenu].
 * @param menuContent is where you fill the menu details [DropdownMenuItem].
 * Attention: every menu item must set `dismissDropdownMenu.value` to false on click to close itself
 * and then do the action.
 */
@Composable
fun SumUpTrailingScope.SumUpListItemTrailingValueDetailsMenu(
    value: String,
    details: String?,
    menuIconContentDescription: String,
    modifier: Modifier = Modifier,
    valueTextColor: Color = CircuitUi.Colors.Foregrounds.normal,
    valueTextDecoration: SumUpTextDecoration = SumUpTextDecoration.None,
    valueTextWeight: SumUpTextWeight.Body = SumUpTextWeight.Body.Semibold,
    detailsTextColor: Color = CircuitUi.Colors.Foregrounds.subtle,
    detailsTextDecoration: SumUpTextDecoration = SumUpTextDecoration.None,
    detailsTextWeight: SumUpTextWeight.Body = SumUpTextWeight.Body.Regular,
    menuIconEnabled: Boolean = true,
    menuOffset: DpOffset = SumUpListItemTrailingMenuDefaults.menuOffset,
    menuProperties: PopupProperties = PopupProperties(focusable = true),
    menuContent: @Composable ColumnScope.(dismissDropdownMenu: MutableState<Boolean>, ) -> Unit,
) {
    // The caller's modifier goes on the outer Row. Vertical placement within the parent is left to
    // the caller.
    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Alignment.End on the column and TextAlign.End on each text keep both lines flush with
        // the icon side. This holds even when they differ in width.
        Column(
            modifier = Modifier.padding(vertical = CircuitUi.Spaces.kilo),
            horizontalAlignment = Alignment.End,
        ) {
            SumUpBodyText(
                text = value,
                color = valueTextColor,
                typographyStyle = SumUpTextSize.Body.M,
                typographyWeight = valueTextWeight,
                decoration = valueTextDecoration,
                textAlign = TextAlign.End,
            )
            // A null details value becomes an empty string. The second line is still laid out with
            // its 2.dp padding, so the value line sits the same way with or without details.
            SumUpBodyText(
                text = details.orEmpty(),
                modifier = Modifier.padding(vertical = 2.dp),
                color = detailsTextColor,
                typographyStyle = SumUpTextSize.Body.S,
                typographyWeight = detailsTextWeight,
                decoration = detailsTextDecoration,
                textAlign = TextAlign.End,
            )
        }
        // Remembered so the open or closed flag survives recomposition. It starts closed, and only
        // a click on the enabled icon sets it to true.
        val dropDownMenuState = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        // An unbounded ripple with a fixed radius lets the press feedback extend past the small
        // icon bounds. Both the ripple and interactionSource are kept across recompositions.
        val indication = ripple(
            radius = SumUpListItemTrailingMenuDefaults.menuIconRippleRadius,
            bounded = false,
        )

        // The DropdownMenu is anchored to this Box, so the menu opens at the icon's position.
        // menuOffset is applied relative to that anchor.
        Box(Modifier, contentAlignment = Alignment.TopStart) {
            Image(
                painter = painterResource(id = R.drawable.sumup_ic_more_android_24),
                contentDescription = null,
                modifier = Modifier
                    .minimumInteractiveComponentSize()
                    .padding(
                        end = CircuitUi.Spaces.bit,
                    )
                    .size(SumUpListItemTrailingMenuDefaults.menuIconSize)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        enabled = menuIconEnabled,
                        role = Role.Button,
                        onClick = {
                            dropDownMenuState.value = true
                        },
                    )
                    .semantics {
                        // The label is set on the clickable node rather than on the Image. This
                        // gives the button role and its description a single source, which is why
                        // the Image's own contentDescription is null.
                        contentDescription = menuIconContentDescription
                    },
                colorFilter = ColorFilter.tint(
                    if (menuIconEnabled) {
                        CircuitUi.Colors.Foregrounds.normal
                    } else {
                        CircuitUi.Colors.Foregrounds.Normal.disabled
                    },
                ),
            )

            // Besides the items, onDismissRequest is the only other path back to false. With the
            // default focusable PopupProperties, an outside tap or back press triggers it.
            DropdownMenu(
                expanded = dropDownMenuState.value,
                onDismissRequest = { dropDownMenuState.value = false },
                offset = menuOffset,
                properties = menuProperties,
                containerColor = CircuitUi.Colors.Backgrounds.normal,
                shadowElevation = SumUpListItemTrailingMenuDefaults.menuShadowElevation,
            ) {
                // The same state that drives `expanded` is handed to the items, and setting its
                // value to false is the only way an item can close the menu. An item that never
                // resets it leaves the menu open after the click.
                menuContent(dropDownMenuState)
            }
        }
    }
}

@Preview
@Composable
private fun SumUpListItemTrailingValueDetailsMenuPreview() {
    OneDesignLanguageTheme {
        // The fixed 300.dp height leaves room below the row so the opened menu shows in the
        // preview.
        Box(
            Modifier
                .padding(CircuitUi.Spaces.giga)
                .padding(0.dp, CircuitUi.Spaces.tera)
                .height(300.dp),
        ) {
            // The SumUpListItemTrailing receiver is required because this composable is an
            // extension on SumUpTrailingScope.
            SumUpListItemTrailing {
                // Each item closes the menu by setting `it.value` to false, as the contract above
                // requires.
                SumUpListItemTrailingValueDetailsMenu(
                    value = "I. Small amount",
                    details = "€0.00",
                    menuIconContentDescription = "Menu icon content description",
                    menuContent = {
                        DropdownMenuItem(
                            modifier = Modifier
                                .defaultMinListItemHeight(),
                            onClick = { it.value = false },
                            text = {
                                SumUpListItemText(
                                    title = "Edit".toSumUpText(),
                                )
                            },
                            leadingIcon = {
                                SumUpListItemLeading {
                                    SumUpAvatarIcon(
                                        drawableId = R.drawable.sumup_ic_plus_android_24,
                                    )
                                }
                            },
                        )
                        DropdownMenuItem(
                            modifier = Modifier.defaultMinListItemHeightByContent(),
                            onClick = { it.value = false },
                            text = {
                                SumUpListItemText(
                                    title = "Delete".toSumUpText(),
                                )
                            },
                            leadingIcon = {
                                SumUpListItemLeading {
                                    SumUpAvatarIcon(
                                        drawableId = R.drawable.sumup_ic_arrowleft_android_24,
                                    )
                                }
                            },
                        )
                    },
                )
            }
        }
    }
}

/**
 * Passes null details to show the empty second line.
 */
@Preview
@Composable
private fun SumUpListItemTrailingValueWithoutDetailsMenuPreview() {
    OneDesignLanguageTheme {
        Box(
            Modifier
                .padding(CircuitUi.Spaces.giga)
                .padding(0.dp, CircuitUi.Spaces.tera)
                .height(300.dp),
        ) {
            SumUpListItemTrailing {
                SumUpListItemTrailingValueDetailsMenu(
                    value = "Just value",
                    details = null,
                    menuIconContentDescription = "Menu icon content description",
                    menuContent = {
                        DropdownMenuItem(
                            modifier = Modifier
                                .defaultMinListItemHeight(),
                            onClick = { it.value = false },
                            text = {
                                SumUpListItemText(
                                    title = "Edit".toSumUpText(),
                                )
                            },
                            leadingIcon = {
                                SumUpListItemLeading {
                                    SumUpAvatarIcon(
                                        drawableId = R.drawable.sumup_ic_plus_android_24,
                                    )
                                }
                            },
                        )
                        DropdownMenuItem(
                            modifier = Modifier.defaultMinListItemHeightByContent(),
                            onClick = { it.value = false },
                            text = {
                                SumUpListItemText(
                                    title = "Delete".toSumUpText(),
                                )
                            },
                            leadingIcon = {
                                SumUpListItemLeading {
                                    SumUpAvatarIcon(
                                        drawableId = R.drawable.sumup_ic_arrowleft_android_24,
                                    )
                                }
                            },
                        )
                    },
                )
            }
        }
    }
}
