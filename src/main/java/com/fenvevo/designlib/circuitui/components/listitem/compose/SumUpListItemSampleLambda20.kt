/*
 * Fills a list item's leading slot with a flag image, and SumUpListItemSampleLambda24 passes it
 * the leading scope.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpListItemLeadingImage

@Composable
internal fun SumUpListItemSampleLambda20(scope: SumUpLeadingScope) {
  // painterResource loads the drawable during composition, so this call only works from a
  // composable context.
  scope.SumUpListItemLeadingImage(
    painter = painterResource(id = R.drawable.sumup_ic_flag_zw_24),
  )
}
