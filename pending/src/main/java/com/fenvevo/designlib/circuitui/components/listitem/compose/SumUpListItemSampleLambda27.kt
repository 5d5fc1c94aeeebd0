package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentPair

@Composable
internal fun SumUpListItemSampleLambda27(scope: SumUpContentScope) {
  // first holds the value and second the label, so the pair reads value above or before label.
  com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpListItemContentPair(
    first = "Value",
    second = "Label",
  )
}
