/*
 * Emits two dropdown menu entries into a column, with their text taken from lambda_58 and
 * lambda_59.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun ColumnScope.Container57(
    dropDownMenuState: MutableState<Boolean>
) {
    // Clicking this entry writes false into the caller's shared dropDownMenuState, while the
    // second entry's click does nothing.
    DropdownMenuItem(
        text = lambda_58,
        onClick = { dropDownMenuState.value = false },
    )
    DropdownMenuItem(
        text = lambda_59,
        onClick = {},
    )
}
