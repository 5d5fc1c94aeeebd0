/*
 * Plays a list of timed stories as a slideshow, moving a position counter forward on a coroutine
 * ticker. Every observable field is held in Compose state, so composables that read it recompose
 * when it changes. play() starts a loop in the given scope. The loop adds UPDATE_RATE_IN_MILLIS to
 * timestamp on each tick and, once the story's duration is reached, either pauses or moves to the
 * next story. Reaching the last story without repeat marks the player ended and cancels the scope.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose.solid

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpSolidFillStoryUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SumUpSolidFillStoryPlayer(
    private val stories: List<SumUpSolidFillStoryUiModel>,
    private val isRepeatable: Boolean,
    private val scope: CoroutineScope,
) {
    private val currentIndexState = mutableIntStateOf(0)
    var currentIndex
        get() = currentIndexState.intValue
        private set(value) { currentIndexState.intValue = value }

    private val timestampState = mutableLongStateOf(0)
    var timestamp
        get() = timestampState.longValue
        private set(value) { timestampState.longValue = value }

    private var tickerJob: Job? = null

    private val isPlayingState = mutableStateOf(false)
    var isPlaying: Boolean
        get() = isPlayingState.value
        private set(value) { isPlayingState.value = value }

    private val isEndedState = mutableStateOf(false)
    var isEnded
        get() = isEndedState.value
        private set(value) { isEndedState.value = value }

    /**
     * This is null only when stories is empty, and durationInMillis then reads 0.
     */
    private val storyState = mutableStateOf(stories.firstOrNull())
    val story: SumUpSolidFillStoryUiModel?
        get() = storyState.value

    /**
     * When true, the ticker stops at the end of a story instead of advancing.
     */
    private val pauseAtEndOfStoryState = mutableStateOf(false)
    var pauseAtEndOfStory
        get() = pauseAtEndOfStoryState.value
        set(value) { pauseAtEndOfStoryState.value = value }

    val durationInMillis: Long
        get() = story?.durationInMillis ?: 0

    val storiesCount: Int
        get() = stories.size

    fun play() {
        isPlaying = true
        // Each call replaces any earlier ticking loop with its own.
        tickerJob?.cancel()
        tickerJob = scope.launch {
            if (isPlaying) {
                delay(UPDATE_RATE_IN_MILLIS)

                while (true) {
                    timestamp += UPDATE_RATE_IN_MILLIS
                    // With a 100 ms tick and a 5000 ms story, the 50th tick brings timestamp to
                    // 5000 and takes this branch.
                    if (timestamp >= durationInMillis) {
                        if (pauseAtEndOfStory) {
                            pause()
                        } else {
                            seekToNext()
                        }
                    }
                    // Breaking here ends the job, so pause() stops ticking just by clearing the
                    // flag.
                    if (isPlaying) {
                        delay(UPDATE_RATE_IN_MILLIS)
                    } else {
                        break
                    }
                }
            }
        }
    }

    fun pause() {
        isPlaying = false
    }

    fun hasNext() = currentIndex < stories.lastIndex

    fun hasPrevious() = currentIndex > 0

    fun seekToNext() {
        if (currentIndex < stories.lastIndex) {
            currentIndex++
            storyState.value = stories[currentIndex]
            timestamp = 0
            // Inside the ticker isPlaying is still true, so the running loop carries on and no
            // second loop starts.
            if (!isPlaying) {
                play()
            }
        } else if (isRepeatable) {
            currentIndex = 0
            storyState.value = stories[currentIndex]
            timestamp = 0
            if (!isPlaying) {
                play()
            }
        } else {
            isEnded = true
            release()
        }
    }

    fun seekToPrevious() {
        if (currentIndex > 0) {
            currentIndex--
            storyState.value = stories[currentIndex]
            timestamp = 0
        }
        if (!isPlaying) {
            play()
        }
    }

    fun release() {
        // This cancels the whole scope passed in, not only tickerJob, so later play() calls launch
        // nothing that runs.
        scope.cancel()
    }
}
