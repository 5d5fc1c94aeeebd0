package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.runtime.Composable

/**
 * A Tab option of the SumUpTabLayout
 *
 * @param State title The tab Title
 * @param State showStatusDot the missed logic if this tab displays a dot red icon.
 * @param State content the content to display for the screen
 */
public data class SumUpTab(
    val title: CharSequence,
    val showStatusDot: Boolean = false,
    val content: @Composable () -> Unit,
)
