/*
 * Immutable description of a notification toast, holding its style, optional title and
 * description, an optional action button and a dismiss button, with test identifiers for the toast
 * and the dismiss button.
 */
package com.fenvevo.designlib.circuitui.components.notification

import com.fenvevo.designlib.circuitui.components.button.SumUpButtonProminence
import com.fenvevo.designlib.circuitui.components.button.SumUpButtonSize
import com.fenvevo.designlib.circuitui.models.SumUpIdentifiableText
import com.fenvevo.designlib.circuitui.models.SumUpNotificationToastStyle
import java.util.UUID

data class SumUpNotificationTestableToastState(
    val id: String = UUID.randomUUID().toString(),
    val testId: String? = null,
    val style: SumUpNotificationToastStyle = SumUpNotificationToastStyle.Neutral,
    val title: SumUpIdentifiableText? = null,
    val description: SumUpIdentifiableText? = null,
    val actionButton: ActionButton? = null,
    val dismissButton: DismissButton? = DismissButton(),
) {
    /**
     * Equality and hashing include the onClick lambda, so two otherwise equal buttons with
     * different lambda instances compare unequal.
     */
    data class ActionButton(
        val text: SumUpIdentifiableText,
        val onClick: () -> Unit,
        val buttonSize: SumUpButtonSize = SumUpButtonSize.Small,
        val buttonProminence: SumUpButtonProminence = SumUpButtonProminence.Tertiary,
    )

    data class DismissButton(
        val testId: String? = null,
        val onDismissClicked: () -> Unit = {},
    )
}
