/*
 * Renders an enabled value-and-chevron trailing element with a long text, and
 * SumUpListItemSampleLambda28 passes it the trailing scope as its trailing content.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpListItemTrailingValueChevron
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope

@Composable
internal fun SumUpListItemSampleLambda26(scope: SumUpTrailingScope) {
  com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpListItemTrailingValueChevron(
    text = "Value that is very long and pushes",
    enabled = true,
  )
}
