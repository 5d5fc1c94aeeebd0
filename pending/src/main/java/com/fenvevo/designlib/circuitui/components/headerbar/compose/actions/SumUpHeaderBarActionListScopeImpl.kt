package com.fenvevo.designlib.circuitui.components.headerbar.compose.actions

import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.window.PopupProperties
import com.fenvevo.designlib.circuitui.components.headerbar.compose.SumUpHeaderBarDefaults
import com.fenvevo.designlib.circuitui.components.headerbar.compose.SumUpHeaderBarIcon
import com.fenvevo.designlib.circuitui.components.headerbar.compose.menu.SumUpHeaderBarMenuDefaults

/**
 * Gathers the actions declared in the header bar's action block. Each entry carries two
 * renderings, an icon button for the bar and an item for the overflow menu, so the bar can show an
 * action in either place.
 */
internal class SumUpHeaderBarActionListScopeImpl : SumUpHeaderBarActionListScope {

    /**
     * Stays null until the first action() call, so a scope with no actions allocates no list.
     * Every overload appends, in call order.
     */
    private var _actions: MutableList<SumUpHeaderBarAction>? = null

    /**
     * Never null: returns an empty list while no action has been added. Once the list exists, this
     * is that same list, so it reflects later additions.
     */
    val actions: List<SumUpHeaderBarAction>
        get() = _actions ?: emptyList()

    /**
     * Plain action with no progress indicator. Choosing it from the overflow menu closes that menu
     * first, then runs onClick.
     */
    override fun action(
        onClick: () -> Unit,
        icon: SumUpHeaderBarIcon.Action,
        enabled: Boolean,
        showStatusDot: Boolean,
        testTag: String?,
    ) {
        (_actions ?: mutableListOf<SumUpHeaderBarAction>().also { _actions = it })
            .add(
                SumUpHeaderBarAction(
                    actionIconButtonContent = {
                            scrollBehavior, headerBarColors,
                        ->
                        SumUpHeaderBarActionIconButton(
                            icon = icon,
                            enabled = enabled,
                            showStatusDot = showStatusDot,
                            showProgressIndicator = false,
                            scrollBehaviour = scrollBehavior,
                            headerBarColors = headerBarColors,
                            testTag = testTag,
                            onClick = onClick,
                        )
                    },
                    dropDownMenuItemContent = {
                            showDropDownMenuState,
                            dropDownMenuItemContentColors,
                        ->
                        SumUpHeaderBarActionDropDownMenuItem(
                            icon = icon,
                            enabled = enabled,
                            testTag = testTag,
                            dropDownMenuItemContentColors = dropDownMenuItemContentColors,
                            showStatusDot = showStatusDot,
                            onClick = {
                                showDropDownMenuState.value = false
                                onClick()
                            },
                        )
                    },
                ),
            )
    }

    /**
     * Variant that forwards showProgressIndicator to both the icon button and the overflow item.
     * The item's click calls onClick directly, without changing the overflow menu state.
     */
    override fun action(
        onClick: () -> Unit,
        showProgressIndicator: Boolean,
        icon: SumUpHeaderBarIcon.Action,
        enabled: Boolean,
        showStatusDot: Boolean,
        testTag: String?,
    ) {
        (_actions ?: mutableListOf<SumUpHeaderBarAction>().also { _actions = it })
            .add(
                SumUpHeaderBarAction(
                    actionIconButtonContent = {
                            scrollBehavior, headerBarColors,
                        ->
                        SumUpHeaderBarActionIconButton(
                            icon = icon,
                            enabled = enabled,
                            showStatusDot = showStatusDot,
                            scrollBehaviour = scrollBehavior,
                            showProgressIndicator = showProgressIndicator,
                            headerBarColors = headerBarColors,
                            testTag = testTag,
                            onClick = onClick,
                        )
                    },
                    dropDownMenuItemContent = {
                            showDropDownMenuState,
                            dropDownMenuItemContentColors,
                        ->
                        SumUpHeaderBarActionDropDownMenuItem(
                            icon = icon,
                            enabled = enabled,
                            testTag = testTag,
                            dropDownMenuItemContentColors = dropDownMenuItemContentColors,
                            showStatusDot = showStatusDot,
                            showProgressIndicator = showProgressIndicator,
                            onClick = onClick,
                        )
                    },
                ),
            )
    }

    /**
     * Opens its own DropdownMenu, anchored with the header bar's action offset, instead of running
     * a click handler. The icon's progress indicator is always false here, and the overflow item
     * shows a trailing indication.
     */
    override fun action(
        menuContent: @Composable (MutableState<Boolean>) -> Unit,
        menuProperties: PopupProperties,
        icon: SumUpHeaderBarIcon.Action,
        enabled: Boolean,
        showStatusDot: Boolean,
        testTag: String?,
    ) {
        // One state per action() call, shared by the icon button, the overflow item and the
        // DropdownMenu. Opening from either entry point shows the same menu. menuContent receives
        // it so items can close the menu by setting it to false.
        val expandMenuDropdown = mutableStateOf(false)
        (_actions ?: mutableListOf<SumUpHeaderBarAction>().also { _actions = it })
            .add(
                SumUpHeaderBarAction(
                    actionIconButtonContent = {
                            scrollBehavior, headerBarColors,
                        ->
                        SumUpHeaderBarActionIconButton(
                            icon = icon,
                            enabled = enabled,
                            showStatusDot = showStatusDot,
                            showProgressIndicator = false,
                            scrollBehaviour = scrollBehavior,
                            headerBarColors = headerBarColors,
                            testTag = testTag,
                            onClick = {
                                expandMenuDropdown.value = true
                            },
                        )
                    },
                    dropDownMenuItemContent = {
                            showDropDownMenuState,
                            dropDownMenuItemContentColors,
                        ->
                        SumUpHeaderBarActionDropDownMenuItem(
                            icon = icon,
                            enabled = enabled,
                            testTag = testTag,
                            dropDownMenuItemContentColors = dropDownMenuItemContentColors,
                            showStatusDot = showStatusDot,
                            showTrailingIconIndication = true,
                            onClick = {
                                // Close the overflow menu and open this action's own menu instead
                                showDropDownMenuState.value = false
                                expandMenuDropdown.value = true
                            },
                        )
                    },
                    actionMenuDropDownContent = {
                            DropdownMenu(
                                expanded = expandMenuDropdown.value,
                                onDismissRequest = { expandMenuDropdown.value = false },
                                offset = SumUpHeaderBarDefaults.actionIconButtonMenuDpOffset,
                                properties = menuProperties,
                                containerColor = SumUpHeaderBarMenuDefaults.containerColor,
                                shadowElevation = SumUpHeaderBarMenuDefaults.shadowElevation,
                            ) { menuContent(expandMenuDropdown) }
                        },
                ),
            )
    }
}
