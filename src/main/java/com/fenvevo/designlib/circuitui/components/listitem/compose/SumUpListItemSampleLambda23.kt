/*
 * Fills a list item's content slot with one fixed label and nothing else.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentLabel

@Composable
internal fun SumUpListItemSampleLambda23(scope: SumUpContentScope) {
  // The label is the only argument given.
  scope.SumUpListItemContentLabel(
    label = "Label",
  )
}
