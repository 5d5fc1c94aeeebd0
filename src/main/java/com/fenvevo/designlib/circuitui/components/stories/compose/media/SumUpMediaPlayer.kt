/*
 * Wraps an ExoPlayer built from the given context and renderers factory, handing every player call
 * to it, and registers itself as that player's listener. Each callback copies part of the player's
 * status into Compose state (ready, paused, ended, error, item index, duration, video size), so UI
 * that reads these properties recomposes when playback changes. While playing, a coroutine on the
 * supplied scope samples the position every 100 ms. Playback starts muted, and every media item
 * transition rewinds the tracked position and resumes play.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose.media

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

public class SumUpMediaPlayer(
    context: Context,
    rendererFactory: RenderersFactory,
    private val scope: CoroutineScope,
) :
    ExoPlayer by ExoPlayer.Builder(context, rendererFactory).build(), Player.Listener {

    public var isReady: Boolean by mutableStateOf(value = false)
        private set

    @get:JvmName("playingState")
    public var playingState: Boolean by mutableStateOf(value = false)
        private set

    /**
     * Computed on each read, not stored: true only when the player is neither playing, paused nor
     * in error, such as while buffering.
     */
    public val isLoadingState: Boolean get() = !(playingState || isPaused || isError)

    public var isPaused: Boolean by mutableStateOf(value = false)
        private set

    public var isEnded: Boolean by mutableStateOf(value = false)
        private set

    public var isError: Boolean by mutableStateOf(value = false)
        private set

    public var currentItemIndex: Int by mutableIntStateOf(value = 0)
        private set

    public var duration: Duration by mutableStateOf(value = 0.seconds)
        private set

    @get:JvmName("currentPositionState")
    public var currentPositionState: Long by mutableLongStateOf(value = 0)
        internal set

    @get:JvmName("videoSizeState")
    public var videoSizeState: VideoSize by mutableStateOf(value = VideoSize.UNKNOWN)
        private set

    init {
        // Without this self-registration none of the state properties above would ever change from
        // their defaults.
        addListener(this)
        volume = 0.0F
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        playingState = isPlaying
        // A coroutine is launched on every change, but when isPlaying is false its loop ends at
        // once; when true it stops at the first check after playingState turns false.
        scope.launch {
            // Poll the playback position while the player keeps playing
            while (playingState) {
                currentPositionState = currentPosition
                delay(100)
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        // Only a user request or reaching the end of an item counts as paused; any other reason
        // for play-when-ready turning false leaves isPaused false.
        isPaused = (!playWhenReady && (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST || reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM))
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_ENDED -> {
                isEnded = true
            }

            Player.STATE_READY -> {
                isReady = true
                isError = false
                // getDuration() is in milliseconds, so 15000 becomes a 15-second Duration.
                duration = getDuration().milliseconds
                currentItemIndex = currentMediaItemIndex
            }
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        // Starts the new item's progress at zero before polling samples it; forcing
        // play-when-ready makes the next item play on its own.
        currentPositionState = 0
        duration = getDuration().milliseconds
        currentItemIndex = currentMediaItemIndex
        playWhenReady = true
    }

    override fun onPlayerError(error: PlaybackException) {
        // isError is cleared only when the player next reaches STATE_READY.
        isError = true
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        videoSizeState = videoSize
    }

    /**
     * Depends on the index alone, so index 0 reports no previous item whatever the repeat or
     * shuffle mode.
     */
    override fun hasPreviousMediaItem(): Boolean = currentMediaItemIndex > 0
}
