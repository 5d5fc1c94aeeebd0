/*
 * Declares the scope through which callers add header bar actions, using three `action` overloads:
 * a click action, a click action that also takes a progress-indicator flag, and an icon that opens
 * a menu whose content receives a mutable visibility state.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.PopupProperties
import com.fenvevo.designlib.circuitui.components.headerbar.compose.SumUpHeaderBarIcon

public interface SumUpHeaderBarActionListScope {
    public fun action(
        onClick: () -> Unit,
        icon: SumUpHeaderBarIcon.Action,
        enabled: Boolean = true,
        showStatusDot: Boolean = false,
        testTag: String? = null,
    )

    /**
     * `showProgressIndicator` has no default, so a call resolves to this overload only when that
     * argument is passed.
     */
    public fun action(
        onClick: () -> Unit,
        showProgressIndicator: Boolean,
        icon: SumUpHeaderBarIcon.Action,
        enabled: Boolean = true,
        showStatusDot: Boolean = false,
        testTag: String? = null,
    )

    /**
     * `menuContent` gets a `MutableState<Boolean>` it can read or set to control the menu's
     * visibility, and `menuProperties` defaults to a focusable popup.
     */
    public fun action(
        menuContent: @Composable (
            visibility: MutableState<Boolean>,
        ) -> Unit,
        menuProperties: PopupProperties = PopupProperties(focusable = true),
        icon: SumUpHeaderBarIcon.Action,
        enabled: Boolean = true,
        showStatusDot: Boolean = false,
        testTag: String? = null,
    )
}
