/*
 * Dropdown menu body, run in a ColumnScope, that adds two Material 3 menu items whose texts come
 * from SumUpListItemActionOneText and SumUpListItemActionTwoText. It receives a
 * MutableState<Boolean> from whoever invokes it.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal val SumUpListItemTrailingMenu: @Composable ColumnScope.(MutableState<Boolean>) -> Unit = { dropDownMenuState ->
    DropdownMenuItem(
        text = SumUpListItemActionOneText,
        onClick = { dropDownMenuState.value = false },
    )
    DropdownMenuItem(
        text = SumUpListItemActionTwoText,
        onClick = { },
    )
}
