/*
 * Describes one header-bar action as two composable renderers, one for an icon button and one for
 * a drop-down menu entry, plus an optional nested menu.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.fenvevo.designlib.circuitui.components.headerbar.compose.SumUpHeaderBarColors
import com.fenvevo.designlib.circuitui.components.headerbar.compose.SumUpHeaderBarScrollBehavior
import com.fenvevo.designlib.circuitui.components.headerbar.compose.menu.SumUpHeaderBarMenuItemContentColors

/**
 * The button renderer may receive a null scroll behavior. The menu renderer gets the drop-down's
 * shown state as a MutableState, so it can both read and change whether the menu is open.
 */
class SumUpHeaderBarAction(
    val iconButton: @Composable (scrollBehavior: SumUpHeaderBarScrollBehavior?, colors: SumUpHeaderBarColors) -> Unit,
    val menuItem: @Composable (showDropDownMenuState: MutableState<Boolean>, colors: SumUpHeaderBarMenuItemContentColors) -> Unit,
    val nestedDropDownMenu: (@Composable () -> Unit)? = null
)
