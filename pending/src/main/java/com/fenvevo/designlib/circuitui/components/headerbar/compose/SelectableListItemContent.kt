/*
 * Draws one selectable list row for the given index. It keeps no selection state of its own.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.SelectableListItemContent(index: Int) {
    SelectableListItem(index = index)
}
