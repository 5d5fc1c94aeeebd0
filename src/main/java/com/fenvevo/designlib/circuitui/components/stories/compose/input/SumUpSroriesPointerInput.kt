package com.fenvevo.designlib.circuitui.components.stories.compose.input

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.coroutineScope

/**
 * Adds to the [PointerInputScope] a detector for tap gestures which differentiates
 * between normal taps and long presses.
 *
 * @param onPress Listener for when a touch down is detected
 * @param onPressRelease Listener for when the press has been released, and was not a long press
 * @param onLongPressRelease Listener for when the press has been released, and was a long press
 */
internal suspend fun PointerInputScope.detectTapGestures(
    onPress: (() -> Unit)? = null,
    onPressRelease: ((Offset) -> Unit)? = null,
    onLongPressRelease: (() -> Unit)? = null,
) {
    // Each gesture is handled on its own: the next one is awaited only after this one ends with a
    // release or a cancellation.
    coroutineScope {
        awaitEachGesture {
            val down = awaitFirstDown()
            val lastPosition = down.position
            // The down is consumed so outer gesture handlers do not also react to it.
            down.consume()

            val downTimestamp = System.currentTimeMillis()
            if (onPress != null) onPress()

            val viewConfiguration = viewConfiguration
            val maxPressDuration = viewConfiguration.longPressTimeoutMillis

            // Null means the gesture was cancelled, and then neither release listener is called.
            val up = waitForUpOrCancellation()
            if (up != null) {
                up.consume()

                val pressDuration = System.currentTimeMillis() - downTimestamp

                // A long press is decided only on release. With a 500 ms timeout, a 499 ms hold is
                // a tap and a 500 ms hold is a long press.
                if (pressDuration >= maxPressDuration) {
                    onLongPressRelease?.invoke()
                } else {
                    // This passes the down position, not the release position.
                    onPressRelease?.invoke(lastPosition)
                }
            }
        }
    }
}
