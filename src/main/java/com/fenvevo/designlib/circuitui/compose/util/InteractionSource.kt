/*
 * Turns an InteractionSource's press stream into a Boolean state that is true while any press is
 * active. Each press, release or cancel takes effect only after its own delay.
 */
package com.fenvevo.designlib.circuitui.compose.util

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay

@Composable
fun InteractionSource.collectIsPressedAsStateWithDelay(
    pressDelayInMillis: Long = 0,
    releaseDelayInMillis: Long = 0,
    cancelDelayInMillis: Long = 0,
): State<Boolean> {
    val isPressed = remember { mutableStateOf(false) }
    LaunchedEffect(this) {
        // Holds presses not yet released or cancelled, so overlapping presses keep the state true
        // until the last one ends.
        val pressInteractions = mutableListOf<PressInteraction>()
        interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> {
                    // Each delay suspends the collector, so interactions are handled one at a
                    // time, in order. With a 100 ms press delay, the state turns true 100 ms after
                    // the press, and any release is handled after that.
                    delay(pressDelayInMillis)
                    pressInteractions.add(interaction)
                }
                is PressInteraction.Release -> {
                    delay(releaseDelayInMillis)
                    pressInteractions.remove(interaction.press)
                }
                is PressInteraction.Cancel -> {
                    delay(cancelDelayInMillis)
                    pressInteractions.remove(interaction.press)
                }
            }
            isPressed.value = pressInteractions.isNotEmpty()
        }
    }
    return isPressed
}
