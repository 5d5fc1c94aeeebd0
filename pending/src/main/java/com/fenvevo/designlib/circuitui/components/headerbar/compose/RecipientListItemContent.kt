/*
 * Draws one recipient row, which counts as selected when its index equals a selected index shared
 * by every row.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.RecipientListItemContent(
    index: Int,
    selectedIndex: MutableState<Int>
) {
    // Each tap writes that row's index. For example, if the value is 3 and row 5 is tapped, it
    // becomes 5, so row 3 is shown unselected and row 5 selected.
    val isSelected = index == selectedIndex.value
    RecipientListItem(
        index = index,
        selected = isSelected,
        onClick = { selectedIndex.value = index }
    )
}
