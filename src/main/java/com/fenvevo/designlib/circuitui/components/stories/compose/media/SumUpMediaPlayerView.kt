/*
 * Shows player video in Compose by hosting a TextureView inside an AspectRatioFrameLayout through
 * AndroidView. Both views are kept with remember, so one pair survives recompositions, while the
 * texture is handed to the player again on every recomposition. Two effects keyed on player state
 * then set the texture's visibility and, once the size is known, the frame's aspect ratio.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose.media

import android.view.TextureView
import android.widget.FrameLayout.LayoutParams
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.AspectRatioFrameLayout
import com.fenvevo.designlib.circuitui.utils.ViewUtils

@Composable
internal fun SumUpMediaPlayerView(
    modifier: Modifier = Modifier,
    player: SumUpMediaPlayer,
) {
    val context = LocalContext.current
    val view = remember {
        TextureView(context).apply {
            isClickable = false
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
            )
        }
    }.also { player.setVideoTextureView(it) }
    val layout = remember {
        AspectRatioFrameLayout(context).apply {
            addView(view)
            setBackgroundColor(Color.Black.toArgb())
            // Zoom mode keeps the video's ratio but fills the whole frame, cropping what overflows
            // instead of letterboxing.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
            )
        }
    }
    LaunchedEffect(
        key1 = player.playingState,
        key2 = player.isPaused,
        key3 = player.isError,
    ) {
        // Shown while playing or paused, but hidden on any error even if still playing.
        ViewUtils.visible(view, (player.playingState || player.isPaused) && !player.isError)
    }
    LaunchedEffect(
        key1 = player.videoSizeState,
        key2 = player.isReady,
    ) {
        // Skips the unknown size and waits for isReady, so the ratio is set only from a real size.
        player.videoSizeState
            .takeIf { it != VideoSize.UNKNOWN && player.isReady }
            ?.let { updateAspectRation(layout = layout, videoSize = player.videoSizeState) }
    }
    AndroidView(
        modifier = modifier,
        factory = { layout },
    )
}

@OptIn(UnstableApi::class)
private fun updateAspectRation(
    layout: AspectRatioFrameLayout,
    videoSize: VideoSize,
) {
    val width = videoSize.width
    val height = videoSize.height
    val degree = videoSize.unappliedRotationDegrees
    // Example: 1920x1080 with square pixels gives 1.777…; a zero side gives 0f.
    val ratio = if (width != 0 && height != 0) {
        width * videoSize.pixelWidthHeightRatio / height
    } else {
        0f
    }
    // A 90 or 270 degree rotation not yet applied swaps the sides, so 1.777 becomes 0.5625; a 0
    // ratio stays 0.
    val invertedRatio = if (ratio > 0 && (degree == 90 || degree == 270)) {
        1 / ratio
    } else {
        ratio
    }
    layout.setAspectRatio(invertedRatio)
}
