/*
 * Builds and remembers a Compose media player that reports decoded images as bitmaps, signals when
 * video frames past time zero arrive, and can follow the host lifecycle. A renderers factory
 * holding the image callback is built first and handed to the player. The repeat mode and frame
 * listener are reapplied on every recomposition. When lifecycle-aware, resume and pause drive
 * playback, and disposal detaches everything and releases the player.
 */
@file:JvmName("SumUpMediaPlayerKt")

package com.fenvevo.designlib.circuitui.components.stories.compose.media

import android.graphics.Bitmap
import android.media.MediaFormat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.exoplayer.image.ImageOutput
import androidx.media3.exoplayer.video.VideoFrameMetadataListener

@Composable
internal fun rememberMediaPlayerState(
    repeat: Boolean = false,
    lifecycleAware: Boolean = true,
    onMediaImageAvailable: (ImageBitmap) -> Unit = {},
    onMediaImageDisabled: () -> Unit = {},
): SumUpMediaPlayer {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Remembered without keys, so the image callback captured here is the one from the first
    // composition.
    val renderersFactory = remember {
        SumUpRenderersFactory(context).also {
            it.setImageOutput(object : ImageOutput {
                override fun onImageAvailable(presentationTimeUs: Long, bitmap: Bitmap) {
                    onMediaImageAvailable(bitmap.asImageBitmap())
                }

                override fun onDisabled() = Unit
            })
        }
    }

    val mediaPlayer = remember {
        SumUpMediaPlayer(context, renderersFactory, coroutineScope)
    }

    // Runs on every recomposition, so a changed repeat flag takes effect without rebuilding the
    // player.
    mediaPlayer.repeatMode = if (repeat) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF

    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the callback so that a new disabling callback gets a new lambda. Only frames whose
    // presentation time is above zero trigger it: a frame at 0 is ignored, while a frame at 33000
    // fires it.
    val onVideoFrameMetadata = remember(onMediaImageDisabled) {
        { presentationTimeUs: Long, _: Long, _: Format, _: MediaFormat? ->
            if (presentationTimeUs > 0) {
                onMediaImageDisabled()
            }
        }
    }

    val onVideoFrameMetadataListener = VideoFrameMetadataListener(onVideoFrameMetadata)

    mediaPlayer.setVideoFrameMetadataListener(onVideoFrameMetadataListener)

    // With lifecycleAware false, no observer is added and this function never releases the player.
    if (lifecycleAware) {
        DisposableEffect(lifecycleOwner) {
            val eventObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> mediaPlayer.play()
                    Lifecycle.Event.ON_PAUSE -> mediaPlayer.pause()
                    else -> Unit
                }
            }

            lifecycleOwner.lifecycle.addObserver(eventObserver)

            // The observer is removed before release so that no play or pause call reaches an
            // already released player.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(eventObserver)
                mediaPlayer.clearVideoFrameMetadataListener(onVideoFrameMetadataListener)
                mediaPlayer.release()
            }
        }
    }

    return mediaPlayer
}
