/*
 * Reads the current window's pixel bounds from the composition's context and turns them into a
 * WindowSize by dividing by the current screen density.
 */
package com.fenvevo.designlib.circuitui.utils.window

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.window.layout.WindowMetricsCalculator

@Composable
fun currentWindowSize() = LocalDensity.current.run {
    val bounds = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(LocalContext.current).bounds
    WindowSize.compute(bounds.width(), bounds.height(), density)
}
