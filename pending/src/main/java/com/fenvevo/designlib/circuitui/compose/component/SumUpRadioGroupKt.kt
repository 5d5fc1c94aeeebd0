/*
 * Embeds the view-based SumUpRadioGroup in Compose through AndroidView, forwarding every argument
 * to the view's setup call, and defines a private sample with fixed items.
 */
package com.fenvevo.designlib.circuitui.compose.component

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.fenvevo.designlib.circuitui.components.SumUpRadioGroup
import com.fenvevo.designlib.circuitui.models.SumUpRadioItem

@Composable
fun SumUpRadioGroup(
    modifier: Modifier = Modifier,
    list: List<SumUpRadioItem> = emptyList(),
    hideLastDivider: Boolean = false,
    onRadioButtonClicked: ((SumUpRadioItem) -> Unit)? = null,
    onCheckedChange: (SumUpRadioItem) -> Unit
) {
    // The factory builds the view once, while update runs after creation and again whenever the
    // state it reads changes, so setup is re-applied with the current arguments.
    AndroidView(factory = { context: Context ->
        SumUpRadioGroup(context)
    }, modifier = modifier, update = { sumUpRadioGroup ->
        sumUpRadioGroup.setup(list, hideLastDivider, onRadioButtonClicked, onCheckedChange)
    })
}

@Composable
private fun SimpleView() {
    // The sample passes three disabled items, leaves onRadioButtonClicked null and gives a no-op
    // onCheckedChange.
    SumUpRadioGroup(
        modifier = Modifier.fillMaxWidth(),
        list = listOf(
            SumUpRadioItem(
                title = "Title 1",
                subtitle = "Description 1",
                description = "Description",
                isEnabled = false
            ),
            SumUpRadioItem(
                title = "Title 2",
                subtitle = "Description 2",
                description = "Description",
                isEnabled = false
            ),
            SumUpRadioItem(
                title = "Title 3",
                subtitle = "Description 3",
                description = "Description",
                isEnabled = false
            )
        ),
        onCheckedChange = {}
    )
}
