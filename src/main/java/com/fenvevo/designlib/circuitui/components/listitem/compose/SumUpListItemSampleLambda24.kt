/*
 * Builds one sample list item whose leading, trailing and content slots come from
 * SumUpListItemSampleLambda20, 21 and 22.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

@Composable
internal fun SumUpListItemSampleLambda24() {
  SumUpListItem(
    leadingContent = { SumUpListItemSampleLambda20(this) },
    trailingContent = { SumUpListItemSampleLambda21(this) },
    content = { SumUpListItemSampleLambda22(this) },
  )
}
