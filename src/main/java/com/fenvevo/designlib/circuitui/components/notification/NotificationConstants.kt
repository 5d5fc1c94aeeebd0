/*
 * Fixed dp sizes for notification icons and the dismiss control.
 */
package com.fenvevo.designlib.circuitui.components.notification

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

internal object NotificationConstants {
    val NotificationIconSize = DpSize(width = 24.dp, height = 24.dp)
    /**
     * At 32 by 24 dp, this box leaves 16 dp of horizontal and 8 dp of vertical space around the 16
     * dp dismiss icon.
     */
    val DismissIconLayoutSize = DpSize(width = 32.dp, height = 24.dp)
    val DismissIconSize = DpSize(width = 16.dp, height = 16.dp)
}
