package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.fenvevo.designlib.circuitui.components.SumUpSelect
import com.fenvevo.designlib.circuitui.models.SumUpSelectFieldState
import com.fenvevo.designlib.circuitui.models.SumUpSelectStyle

@Composable
fun SumUpSelect(
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    description: String? = null,
    alert: String? = null,
    state: SumUpSelectFieldState = SumUpSelectFieldState.DEFAULT,
    style: SumUpSelectStyle = SumUpSelectStyle.NORMAL,
    overlapAnchor: Boolean = false,
    selectedPosition: Int = -1,
    items: List<String> = emptyList(),
    onItemSelected: (Int) -> Unit = {},
    onClick: () -> Unit = {},
) {
    // Wraps the view-based SumUpSelect. The update block reapplies the remaining parameters each
    // time a recomposition changes them.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            SumUpSelect(context).apply {
                // Items, placeholder and the click listener are applied in the update block so
                // later changes to these parameters reach the existing view.
            }
        },
        update = { component ->
            // setItems resets the selection, so it runs only when the items or placeholder change.
            if (component.tag != items to placeholder) {
                component.tag = items to placeholder
                component.setItems(items, placeholder)
            }
            component.onClickListener = onClick
            component.label = label
            component.description = description
            component.alert = alert
            component.style = style
            component.overlapAnchor = overlapAnchor
            component.selectedPosition = selectedPosition
            component.setSelectFieldState(state)
            component.setOnItemSelectedListener(onItemSelected)
        }
    )
}
