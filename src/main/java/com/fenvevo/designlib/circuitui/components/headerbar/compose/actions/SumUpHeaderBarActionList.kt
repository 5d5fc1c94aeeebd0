package com.fenvevo.designlib.circuitui.components.headerbar.compose.actions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.headerbar.compose.SumUpHeaderBarColors
import com.fenvevo.designlib.circuitui.components.headerbar.compose.SumUpHeaderBarDefaults
import com.fenvevo.designlib.circuitui.components.headerbar.compose.SumUpHeaderBarIcon
import com.fenvevo.designlib.circuitui.components.headerbar.compose.SumUpHeaderBarScrollBehavior
import com.fenvevo.designlib.circuitui.components.headerbar.compose.button.SumUpHeaderBarIconButton
import com.fenvevo.designlib.circuitui.components.headerbar.compose.menu.SumUpHeaderBarMenuDefaults
import com.fenvevo.designlib.circuitui.components.headerbar.compose.menu.SumUpHeaderBarMenuItemContentColors
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.utils.window.WindowWidthSize
import com.fenvevo.designlib.circuitui.utils.window.currentWindowSize

/**
 * This composable represents a range of actions that a user can perform on a screen.
 * Using this composable, you can manage lists of actions of any size.
 * Depending on the size of the list, the component will display actions individually as
 * [SumUpHeaderBarIconButton] components in the trailing area of the header,
 * or as dropdown menu items.
 *
 * @param behavior The [SumUpHeaderBarScrollBehavior] of the header bar, or null.
 *
 * @param colors [SumUpHeaderBarColors] applied to the background and content of leading and actions.
 *
 * @param actions Use this [SumUpHeaderBarActionListScope.() -> Unit] callback to pass the titles,
 * icons, onClicks, enabled, and nestedDropDownMenu of header bar actions.
 */
@Composable
fun RowScope.SumUpHeaderBarActionList(
    behavior: SumUpHeaderBarScrollBehavior?,
    colors: SumUpHeaderBarColors = SumUpHeaderBarDefaults.headerBarColors(),
    menuContainerColor: Color = SumUpHeaderBarMenuDefaults.containerColor,
    menuItemContentColors: SumUpHeaderBarMenuItemContentColors = SumUpHeaderBarMenuDefaults.menuItemContentColors(),
    actions: SumUpHeaderBarActionListScope.() -> Unit,
) {
    // Keyed on the lambda instance, so a new actions lambda rebuilds the scope. derivedStateOf
    // re-runs actions when any state it reads changes.
    val scope = remember(actions) {
        derivedStateOf {
            SumUpHeaderBarActionListScopeImpl().apply(actions)
        }
    }

    // Slot count includes the "more" button when the list overflows.
    val maxActions = if (currentWindowSize().windowWidthSize == WindowWidthSize.COMPACT) 2 else 3

    val onScreenActions = scope.value.actions

    // When the list overflows, the last visible slot is taken by the "more" button.
    val showedActionList = if (onScreenActions.size > maxActions) {
        // Example: 5 actions on a compact width gives maxActions 2, so 1 button is shown and 4 go
        // to the menu. Exactly maxActions actions fit without a menu.
        onScreenActions.take(maxActions - 1)
    } else {
        onScreenActions
    }
    val menuActionList = if (onScreenActions.size > maxActions) {
        // Drops the same count that take keeps, so each action lands in exactly one of the two
        // lists.
        onScreenActions.drop(maxActions - 1)
    } else {
        emptyList()
    }

    for (item in showedActionList) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            with(
                receiver = item,
            ) {
                iconButton(
                    behavior,
                    colors,
                )
            }

            // Composed inside the same Box as its button so the nested menu is positioned against
            // that button.
            item.nestedDropDownMenu?.invoke()
        }
    }

    if (menuActionList.isNotEmpty()) {
        // Remembered only while an overflow exists, so the menu starts closed again after the list
        // shrinks and grows back.
        val menuExpanded = remember { mutableStateOf(value = false) }

        Box(contentAlignment = Alignment.TopStart) {
            SumUpHeaderBarIconButton(
                onClick = { menuExpanded.value = true },
                imageVector = ImageVector.vectorResource(id = R.drawable.sumup_ic_navigation_more_24),
                contentDescription = stringResource(R.string.circuit_navigationHeader_moreButton_title),
                colors = colors.buttonColors,
            )

            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = { menuExpanded.value = false },
                offset = SumUpHeaderBarDefaults.actionIconButtonMenuDpOffset,
                containerColor = menuContainerColor,
                shadowElevation = SumUpHeaderBarMenuDefaults.shadowElevation,
            ) {
                for (item in menuActionList) {
                    item.menuItem(
                        menuExpanded,
                        menuItemContentColors,
                    )
                }
            }

            // Kept outside DropdownMenu so these nested menus stay composed after the overflow
            // menu closes, and are positioned against the "more" button.
            for (item in menuActionList) {
                item.nestedDropDownMenu?.invoke()
            }
        }
    }
}

@Composable
private fun SumUpHeaderBarActionRowShortListPreview() {
    OneDesignLanguageTheme {
        Row {
            // Three items: a compact width shows one button plus "more", and wider widths show all
            // three.
            SumUpHeaderBarActionList(
                behavior = null,
                actions = {
                    action(
                        onClick = {},
                        icon = SumUpHeaderBarIcon.Action.Add("Action 1"),
                    )
                    action(
                        onClick = {},
                        icon = SumUpHeaderBarIcon.Action.Add("Action 2"),
                    )
                    action(
                        onClick = {},
                        icon = SumUpHeaderBarIcon.Action.Add("Action 3"),
                    )
                },
            )
        }
    }
}
