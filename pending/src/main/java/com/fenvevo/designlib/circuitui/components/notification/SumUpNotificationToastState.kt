/*
 * Holds a toast notification's content as plain strings and callbacks, and converts it into
 * SumUpNotificationTestableToastState. The conversion wraps each text in SumUpIdentifiableText
 * with a null identifier. It also turns the dismiss-icon flag into an optional dismiss button.
 */
package com.fenvevo.designlib.circuitui.components.notification

import com.fenvevo.designlib.circuitui.components.button.SumUpButtonProminence
import com.fenvevo.designlib.circuitui.components.button.SumUpButtonSize
import com.fenvevo.designlib.circuitui.models.SumUpIdentifiableText
import com.fenvevo.designlib.circuitui.models.SumUpNotificationToastStyle
import java.util.UUID

@Deprecated(
    message = "Superseded by SumUpNotificationTestableToastState that supports testable IDs",
    replaceWith = ReplaceWith("SumUpNotificationTestableToastState()"),
)
/**
 * The id default is a fresh random UUID for each construction, so two states built with defaults
 * never share an id, while copy() keeps the existing one.
 */
data class SumUpNotificationToastState(
    val id: String = UUID.randomUUID().toString(),
    val style: SumUpNotificationToastStyle = SumUpNotificationToastStyle.Neutral,
    val title: String? = null,
    val description: String? = null,
    val actionButton: ActionButton? = null,
    val dismissIconVisibility: Boolean = true,
    val onDismissClicked: () -> Unit = {},
) {
    data class ActionButton(
        val text: String,
        val onClick: () -> Unit,
        val buttonSize: SumUpButtonSize = SumUpButtonSize.Small,
        val buttonProminence: SumUpButtonProminence = SumUpButtonProminence.Tertiary,
    )

    fun toTestableState(): SumUpNotificationTestableToastState {
        return SumUpNotificationTestableToastState(
            id = id,
            style = style,
            title = title?.let { SumUpIdentifiableText(it, null) },
            description = description?.let { SumUpIdentifiableText(it, null) },
            actionButton = actionButton?.let { actionButton ->
                SumUpNotificationTestableToastState.ActionButton(
                    text = SumUpIdentifiableText(actionButton.text, null),
                    onClick = actionButton.onClick,
                    buttonSize = actionButton.buttonSize,
                    buttonProminence = actionButton.buttonProminence,
                )
            },
            dismissButton = if (dismissIconVisibility) {
                // The dismiss button gets a null identifier and the same click callback.
                SumUpNotificationTestableToastState.DismissButton(null, onDismissClicked)
            } else {
                null
            },
        )
    }
}
