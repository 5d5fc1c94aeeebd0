/*
 * Holds the immutable state of one notification toast, with a default for every field.
 */
package com.fenvevo.designlib.circuitui.compose.component

import com.fenvevo.designlib.circuitui.models.SumUpNotificationToastStyle
import java.util.UUID

/**
 * A random UUID string becomes the id unless one is given, and copy() keeps the existing id.
 */
data class SumUpNotificationToastState(
    val id: String = UUID.randomUUID().toString(),
    val style: SumUpNotificationToastStyle = SumUpNotificationToastStyle.Neutral,
    val title: String? = null,
    val description: String? = null,
    val actionText: String? = null,
    val dismissIconVisibility: Boolean = true,
    val onDismissClicked: () -> Unit = {},
    val onActionTextClicked: () -> Unit = {},
)
