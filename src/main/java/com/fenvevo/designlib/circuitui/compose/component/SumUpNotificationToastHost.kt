/*
 * Two deprecated composables that show notification toasts stacked at the bottom of some content.
 * The host keeps a remembered list of toast states and appends each non-null state it receives. It
 * wraps that state's dismiss callback so the toast first removes itself from the list and then
 * calls the caller's callback. The list is drawn in a lazy column over the content. Each animated
 * toast moves through a small state machine: idle, visible, then hidden after the duration.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/**
 * SumUp notification toast host.
 *
 * @param modifier the modifier to be applied to the component.
 * @param state notification toast component state.
 * @param notificationToast notification toast component. Use [SumUpAnimatedNotificationToast] here.
 */
@Deprecated(
    message = "This component is deprecated and will be removed in a future release. " +
        "Please use com.fenvevo.designlib.circuitui.components.notification.SumUpNotificationToastHost component instead.",
    replaceWith = ReplaceWith(
        expression = "SumUpNotificationToastHost(" +
            "modifier = modifier, " +
            "state = state, " +
            "notificationToast = notificationToast, " +
            "content = content" +
            ")",
        imports = ["com.fenvevo.designlib.circuitui.components.notification.SumUpNotificationToastHost"],
    ),
)
@Composable
fun SumUpNotificationToastHost(
    modifier: Modifier = Modifier,
    state: SumUpNotificationToastState?,
    notificationToast: @Composable (SumUpNotificationToastState) -> Unit,
    content: @Composable () -> Unit,
) {
    // The list lives across recompositions, and entries leave it only through the wrapped dismiss
    // callback.
    val notifications = remember { mutableStateListOf<SumUpNotificationToastState>() }

    // This effect reruns only when the key changes, so passing a state equal to the previous one
    // adds nothing.
    LaunchedEffect(state) {
        if (state != null) {
            // The copy keeps the id and all other fields and replaces only the dismiss callback.
            val newState = state.copy(
                onDismissClicked = {
                    val foundIndex = notifications.indexOfFirst { it.id == state.id }
                    if (foundIndex >= 0) {
                        notifications.removeAt(foundIndex)
                    }
                    state.onDismissClicked.invoke()
                },
            )
            notifications.add(newState)
        }
    }

    Box {
        content()
        // The caller's modifier goes on this inner box at the bottom, not on the outer box, so the
        // content stays full size behind the toasts.
        Box(
            modifier = modifier.align(Alignment.BottomCenter),
        ) {
            LazyColumn {
                // Keying by id keeps each toast's remembered animation state with its own item
                // when others are removed, so ids must be unique within the list.
                items(notifications, key = { it.id }) { notification ->
                    notificationToast(notification)
                }
            }
        }
    }
}

/**
 * Animated toast notification usually used within [SumUpNotificationToastHost].
 *
 * @param modifier the modifier to be applied to the component.
 * @param state notification toast state.
 * @param durationMillis the time for the toast to be visible. By default 5 seconds.
 */
@Deprecated(
    message = "This component is deprecated and will be removed in a future release. " +
        "Please use com.fenvevo.designlib.circuitui.components.notification.SumUpAnimatedNotificationToast component instead.",
    replaceWith = ReplaceWith(
        expression = "SumUpAnimatedNotificationToast(" +
            "modifier = modifier, " +
            "state = state, " +
            "durationMillis = durationMillis" +
            ")",
        imports = ["com.fenvevo.designlib.circuitui.components.notification.SumUpAnimatedNotificationToast"],
    ),
)
@Composable
fun SumUpAnimatedNotificationToast(
    modifier: Modifier = Modifier,
    state: SumUpNotificationToastState,
    durationMillis: Long = 5000L,
) {
    // The toast starts at IDLE so the first frame is not visible, which lets the enter animation
    // play when the state flips.
    var isVisible by remember { mutableStateOf(AnimationState.IDLE) }

    // Each change of state relaunches this effect. IDLE turns to VISIBLE at once, VISIBLE waits,
    // for example 5000 ms, then turns to HIDDEN, and HIDDEN is final.
    LaunchedEffect(isVisible) {
        when (isVisible) {
            AnimationState.IDLE -> isVisible = AnimationState.VISIBLE
            AnimationState.VISIBLE -> {
                delay(durationMillis)
                isVisible = AnimationState.HIDDEN
            }

            else -> Unit
        }
    }

    // Both slides move by the toast's full height, so it rises from just below its slot and sinks
    // back into it.
    AnimatedVisibility(
        visible = isVisible == AnimationState.VISIBLE,
        enter = slideInVertically { it } + fadeIn(),
        exit = fadeOut() + slideOutVertically { it },
    ) {
        SumUpNotificationToast(
            modifier = modifier,
            state = state,
        )
    }
}
