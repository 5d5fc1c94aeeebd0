/*
 * Hosts the view-based SumUpSelector inside Compose through AndroidView. The factory creates the
 * view once, and the update block then copies the selection type, the horizontal wrapping flag,
 * the model's items and the selection callback onto that same view. A private preview renders it
 * with a single default item.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.fenvevo.designlib.circuitui.components.SumUpSelector

@Composable
public fun SumUpSelector(
    model: SumUpSelectorComposeModel,
    onSelectionChanged: (List<Int>) -> Unit,
    modifier: Modifier = Modifier,
    type: SumUpSelector.Type = SumUpSelector.Type.SINGLE_SELECT,
    wrapContentHorizontally: Boolean = false,
) {
    // The update block runs after the view is created and again when the values it reads change,
    // so all four settings are re-applied each time.
    AndroidView(
        factory = { SumUpSelector(it) },
        modifier = modifier,
        update = {
            it.type = type
            it.wrapContentHorizontally = wrapContentHorizontally
            it.setItems(model.items)
            it.onSelectionChanged = onSelectionChanged
        },
    )
}

@Composable
@Preview(showBackground = true)
private fun SumUpSelectorListPreview() {
    SumUpSelector(
        model = model,
        onSelectionChanged = {},
    )
}

private val model = SumUpSelectorComposeModel(
    items = listOf(
        SumUpSelector.Model(text = "Item 1", state = SumUpSelector.State.Default),
    ),
)
