/*
 * Single stateless object that implements SumUpTrailingScope for internal use.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose.trailing

internal object SumUpTrailingScopeInstance : SumUpTrailingScope
