/*
 * Fills a list item's trailing slot with a spinner that takes no arguments, used by
 * SumUpListItemSampleLambda24.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpListItemTrailingSpinner
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope

@Composable
internal fun SumUpListItemSampleLambda21(scope: SumUpTrailingScope) {
  // Calling through scope gives the extension its trailing scope receiver.
  scope.SumUpListItemTrailingSpinner()
}
