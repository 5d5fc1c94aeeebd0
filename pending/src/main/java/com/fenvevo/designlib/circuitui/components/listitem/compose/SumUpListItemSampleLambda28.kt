/*
 * Builds one sample list item whose leading, trailing and content slots come from
 * SumUpListItemSampleLambda25, 26 and 27.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

@Composable
internal fun SumUpListItemSampleLambda28() {
  SumUpListItem(
    leadingContent = { SumUpListItemSampleLambda25(this) },
    trailingContent = { SumUpListItemSampleLambda26(this) },
    content = { SumUpListItemSampleLambda27(this) },
  )
}
