/*
 * Fills a leading slot with a checkbox that is always checked and whose change callback does
 * nothing, so tapping it leaves it checked.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.runtime.Composable

import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.ExperimentalDesignLibApi
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpListItemLeadingCheckbox

/**
 * The opt-in is needed because the checkbox comes with ExperimentalDesignLibApi, and without it
 * the compiler flags the call.
 */
@OptIn(ExperimentalDesignLibApi::class)
@Composable
internal fun SumUpListItemSampleLambda29(scope: SumUpLeadingScope) {
  scope.SumUpListItemLeadingCheckbox(
    checked = true,
    onCheckedChange = { }
  )
}
