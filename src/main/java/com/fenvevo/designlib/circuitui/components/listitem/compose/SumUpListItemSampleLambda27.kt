/*
 * Fills a list item's content slot with a value and label pair, used by
 * SumUpListItemSampleLambda28.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentPair

/**
 * Takes the content scope so the pair extension can be called on it with fixed sample text.
 */
@Composable
internal fun SumUpListItemSampleLambda27(scope: SumUpContentScope) {
  // The pair shows the value and the label.
  scope.SumUpListItemContentPair(
    value = "Value",
    label = "Label",
  )
}
