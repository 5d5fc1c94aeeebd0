package com.fenvevo.designlib.circuitui.components.stories.compose.solid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpSolidFillStoryUiModel

// Tick interval of the player's progress updates
internal const val UPDATE_RATE_IN_MILLIS = 100L

/**
 * Remember and keep a stateful instance of the [SumUpSolidFillStoryPlayer] during a screen lifecycle.
 * [observeLifecycle] is enabled by default and setting it to false will not stop the player when paused.
 */
@Composable
fun rememberSolidFillStoryPlayerState(
    stories: List<SumUpSolidFillStoryUiModel>,
    isRepeatable: Boolean = false,
    observeLifecycle: Boolean = true
): SumUpSolidFillStoryPlayer {
    val scope = rememberCoroutineScope()
    // There are no keys, so later stories or isRepeatable values are ignored.
    val player = remember { SumUpSolidFillStoryPlayer(stories, isRepeatable, scope) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // When this is false, nothing here plays, pauses or releases the player.
    if (observeLifecycle) {
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> player.play()
                    Lifecycle.Event.ON_PAUSE -> player.pause()
                    else -> { /* no-op */ }
                }
            }
            // An owner that is already resumed replays ON_RESUME to a new observer, so playback
            // starts at once.
            lifecycleOwner.lifecycle.addObserver(observer)
            // This also runs when lifecycleOwner changes, and it releases the shared composition
            // scope.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
                player.release()
            }
        }
    }
    return player
}
