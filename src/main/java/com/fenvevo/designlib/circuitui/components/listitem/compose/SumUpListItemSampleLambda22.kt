/*
 * Fills a list item's content slot with a label and a status line in the alert style, and
 * SumUpListItemSampleLambda24 uses it as its content.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabelStatus
import com.fenvevo.designlib.circuitui.components.status.line.SumUpStatusLineIcon
import com.fenvevo.designlib.circuitui.components.status.line.SumUpStatusLineStyle

@Composable
internal fun SumUpListItemSampleLambda22(scope: SumUpContentScope) {
  // Style and icon are both set to their Alert values, so the status text and its icon show the
  // same state.
  scope.SumUpListItemContentLabelStatus(
    label = "Label",
    status = "Status",
    statusStyle = SumUpStatusLineStyle.Alert,
    statusIcon = SumUpStatusLineIcon.Alert,
  )
}
