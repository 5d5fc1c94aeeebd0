/*
 * Stacks notification toasts over screen content and animates each toast in and out. The host adds
 * each new non-null state to a remembered list and shows that list in a column anchored at the
 * bottom. The animated toast moves through a small state machine: idle, then visible, then hidden
 * after a delay.
 */
package com.fenvevo.designlib.circuitui.components.notification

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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

@Composable
fun SumUpNotificationToastHost(
    modifier: Modifier = Modifier,
    state: SumUpNotificationToastState?,
    notificationToast: @Composable (SumUpNotificationToastState) -> Unit,
    content: @Composable () -> Unit,
) {
    // Remembered so queued toasts survive recomposition, and state-backed so adds and removals
    // recompose the column.
    val notifications = remember { mutableStateListOf<SumUpNotificationToastState>() }

    // Keyed on state, so passing the same state again adds nothing, and null leaves the list
    // unchanged.
    LaunchedEffect(state) {
        state?.let {
            // Dismissing a toast removes it from the host before notifying the caller
            notifications.add(
                it.copy {
                    // Looks the toast up by id because earlier removals may have shifted
                    // positions; -1 means it is already gone, so nothing is removed.
                    val index = notifications.indexOfFirst { notification -> notification.id == it.id }
                    if (index >= 0) {
                        notifications.removeAt(index)
                    }
                    it.onDismissClicked()
                },
            )
        }
    }

    Box(contentAlignment = Alignment.TopStart) {
        content()
        Box(modifier = modifier.align(Alignment.BottomCenter)) {
            LazyColumn {
                items(
                    items = notifications,
                    key = { it.id },
                ) { notification ->
                    notificationToast(notification)
                }
            }
        }
    }
}

@Composable
fun SumUpAnimatedNotificationToast(
    modifier: Modifier = Modifier,
    state: SumUpNotificationToastState,
    durationMillis: Long = 5000,
) {
    val isVisible = remember { mutableStateOf(AnimationState.IDLE) }

    // Each state change restarts this effect; starting at IDLE gives AnimatedVisibility a
    // false-to-true change to animate in, and VISIBLE then waits durationMillis (5000 ms by
    // default) before HIDDEN, which is final.
    LaunchedEffect(isVisible.value) {
        when (isVisible.value) {
            AnimationState.IDLE -> {
                isVisible.value = AnimationState.VISIBLE
            }

            AnimationState.VISIBLE -> {
                delay(durationMillis)
                isVisible.value = AnimationState.HIDDEN
            }

            AnimationState.HIDDEN -> {}
        }
    }
    AnimatedVisibility(
        visible = isVisible.value == AnimationState.VISIBLE,
        enter = slideInVertically(
            initialOffsetY = { it },
        ) + fadeIn(),
        exit = fadeOut() + slideOutVertically(
            targetOffsetY = { it },
        ),
    ) {
        SumUpNotificationToast(modifier = modifier, state = state)
    }
}
