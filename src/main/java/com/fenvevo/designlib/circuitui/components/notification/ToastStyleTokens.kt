/*
 * Groups the colors and drawable icon resource used to style a toast; only borderColor may be
 * null.
 */
package com.fenvevo.designlib.circuitui.components.notification

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

internal data class ToastStyleTokens(
    val backgroundColor: Color,
    val borderColor: Color?,
    val contentColor: Color,
    val notificationIconColor: Color,
    @DrawableRes val iconRes: Int,
)
