/*
 * Shows a full-screen sequence of media stories driven by one player state, with a top bar, a
 * bottom description card, a loader, optional previous/next buttons and an error overlay with
 * retry. The player is given the media items of every story once, and its current item index picks
 * the story model that feeds the overlays. Frames the player delivers are kept in a bitmap state
 * drawn over the player view, and every manual seek clears that bitmap first so the old item's
 * frame is not left over the new one. Reaching the ended state, or skipping forward from the last
 * item, calls the dismiss callback.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose.media

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.SumUpButtonBase
import com.fenvevo.designlib.circuitui.components.stories.compose.SumUpStoriesContainer
import com.fenvevo.designlib.circuitui.components.stories.compose.SumUpStoriesErrorState
import com.fenvevo.designlib.circuitui.components.stories.compose.SumUpStoriesHeader
import com.fenvevo.designlib.circuitui.components.stories.compose.SumUpStoryDescription
import com.fenvevo.designlib.circuitui.components.stories.compose.timeline.SumUpStoriesTimelineIndicator
import com.fenvevo.designlib.circuitui.components.stories.compose.timeline.TIMELINE_INDICATOR_DEFAULT_HEIGHT
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpMediaStoryUiModel
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesAccessibilityLabels
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesHeaderUiModel
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesTemplate
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoryDescriptionTheme
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoryDescriptionUiModel
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoryTopBarTheme
import com.fenvevo.designlib.circuitui.compose.component.SumUpButton
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.models.SumUpButtonType

/**
 * Ties one player to the story list: the player's index, state and error flags decide which
 * overlays show, and the container's gestures and the touch-exploration buttons move it between
 * items.
 */
@Composable
fun SumUpMediaStories(
    template: SumUpStoriesTemplate.Media,
    isRepeatable: Boolean,
    isTouchExplorationEnabled: Boolean,
    onActionButtonClick: () -> Unit = {},
    onDismissRequest: () -> Unit = {},
) {
    // Set by the player's frame callback and cleared by its reset callback and before each seek;
    // while it is non-null it is drawn cropped over the player view.
    val mediaImageBitmap: MutableState<ImageBitmap?> = remember { mutableStateOf(null) }
    val player = rememberMediaPlayerState(
        isRepeatable = isRepeatable,
        onFrameReceived = { bitmap ->
            mediaImageBitmap.value = bitmap
        },
        onResetImageBitmap = {
            mediaImageBitmap.value = null
        },
    )

    // Keyed on Unit, so it runs once while this composable stays in the composition; later changes
    // to the template or to isTouchExplorationEnabled do not reload the items. The pause-at-end
    // flag is true exactly when touch exploration is on, which is also the only mode that shows
    // the previous/next buttons.
    LaunchedEffect(Unit) {
        player.setMediaItems(template.stories.map { it.mediaItem })
        player.prepare()
        player.pauseAtEndOfMediaItems = isTouchExplorationEnabled
        player.playWhenReady = true
    }

    // Starts as null, so the bottom card stays hidden and the top bar uses the Light theme until
    // the effect below resolves a story.
    val story = remember { mutableStateOf<SumUpMediaStoryUiModel?>(null) }
    // getOrNull turns an out-of-range index into null instead of throwing. For example, with three
    // stories, index 3 or -1 gives null, which hides the description card.
    LaunchedEffect(player.currentItemIndex) {
        story.value = template.stories.getOrNull(player.currentItemIndex)
    }

    // The key is the current isEnded() result, so the effect restarts on both transitions. The
    // check makes only the change into the ended state dismiss.
    LaunchedEffect(player.isEnded()) {
        // Trigger this action only when playing state is changed to ENDED.
        if (player.isEnded()) onDismissRequest()
    }

    SumUpStoriesContainer(
        pauseAction = player::pause,
        playAction = player::play,
        nextAction = {
            if (player.hasNextMediaItem()) {
                // Cleared before seeking so the last frame of the current item is not drawn over
                // the next one.
                mediaImageBitmap.value = null
                player.seekToNextMediaItem()
            } else {
                // On the last story, a forward gesture closes the stories instead of seeking.
                onDismissRequest()
            }
        },
        previousAction = {
            if (player.hasPreviousMediaItem()) {
                mediaImageBitmap.value = null
                player.seekToPreviousMediaItem()
            } else {
                // On the first story, the backward gesture does not rewind; it only calls play.
                player.play()
            }
        },
        dismissAction = onDismissRequest,
        storyContent = {
            if (!player.isError()) {
                // The bitmap is composed after the player view, so when it is present it covers
                // the view. In the error state neither is shown, and the error overlay takes their
                // place.
                SumUpMediaPlayerView(
                    modifier = Modifier.fillMaxSize(),
                    player = player,
                )
                mediaImageBitmap.value?.let {
                    Image(
                        bitmap = it,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        },
        overlaysContent = {
            AnimatedVisibility(
                modifier = Modifier.align(Alignment.TopCenter),
                visible = player.isReady(),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // The story's own top-bar theme applies only while the player is playing or
                // paused. In any other state, or with no story, it falls back to Light. For
                // example, while loading, a story with a Dark theme still gets Light.
                SumUpMediaStoryTopBar(
                    model = template.headerUiModel,
                    theme = story.value
                        ?.topBarTheme
                        ?.takeIf {
                            // Evaluated inside takeIf, so the state is read again on each
                            // recomposition of this overlay.
                            player.playingState() || player.isPaused()
                        }
                        ?: SumUpStoryTopBarTheme.Light,
                    player = player,
                    labels = template.accessibilityLabels,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(CircuitUi.Spaces.mega),
                    onCloseClick = onDismissRequest,
                )
            }
            AnimatedVisibility(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                visible = story.value != null && (player.playingState() || player.isPaused()),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // The visibility check already needs a non-null story, but the content stays
                // composed during the fade-out, when story may have become null, so the let guard
                // is still needed.
                story.value?.let { model ->
                    SumUpMediaStoryFloatingContent(
                        modifier = Modifier.fillMaxWidth(),
                        model = model.descriptionUiModel,
                        theme = model.descriptionTheme,
                        onButtonClick = onActionButtonClick,
                    )
                }
            }
            AnimatedVisibility(
                modifier = Modifier.align(Alignment.Center),
                visible = player.isLoadingState(),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // Shown only while the player reports a loading state, centered over the story
                // content.
                SumUpCircuitLoader()
            }
            if (isTouchExplorationEnabled) {
                // These buttons exist only in touch-exploration mode, where playback pauses at
                // each item's end. Each button clears the bitmap and seeks directly.
                AnimatedVisibility(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(CircuitUi.Spaces.mega),
                    visible = player.isReady(),
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    // Disabled on the first item, so unlike previousAction it never falls back to
                    // play.
                    SumUpButton(
                        modifier = Modifier.semantics(
                            mergeDescendants = false
                        ) {
                            // mergeDescendants is false, so this label stays on the button's own
                            // node.
                            contentDescription =
                                template.accessibilityLabels.previousButtonContentDescription
                        },
                        iconDrawableRes = R.drawable.sumup_ic_chevron_left_16,
                        type = SumUpButtonType.SECONDARY,
                        size = SumUpButtonBase.ButtonSize.KILO,
                        enabled = player.hasPreviousMediaItem(),
                        onClick = {
                            mediaImageBitmap.value = null
                            player.seekToPreviousMediaItem()
                        },
                    )
                }
                AnimatedVisibility(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(CircuitUi.Spaces.mega),
                    visible = player.isReady(),
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    // Disabled on the last item, so unlike nextAction this button never triggers
                    // dismissal.
                    SumUpButton(
                        modifier = Modifier.semantics(
                            mergeDescendants = false
                        ) {
                            contentDescription =
                                template.accessibilityLabels.nextButtonContentDescription
                        },
                        iconDrawableRes = R.drawable.sumup_ic_chevron_right_16,
                        type = SumUpButtonType.SECONDARY,
                        size = SumUpButtonBase.ButtonSize.KILO,
                        enabled = player.hasNextMediaItem(),
                        onClick = {
                            mediaImageBitmap.value = null
                            player.seekToNextMediaItem()
                        },
                    )
                }
            }
            if (player.isError()) {
                // Composed last, so it draws above the other overlays. Retry calls prepare again
                // and reuses the media items already set by the launch effect.
                SumUpStoriesErrorState(
                    model = template.errorUiModel,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(CircuitUi.Spaces.giga),
                    retryAction = { player.prepare() },
                )
            }
        },
    )
}

/**
 * Stacks the timeline indicator above the header. Both read the player directly, and the header's
 * play and pause controls act on the same player as the container's gestures.
 */
@Composable
private fun SumUpMediaStoryTopBar(
    model: SumUpStoriesHeaderUiModel,
    theme: SumUpStoryTopBarTheme,
    player: SumUpMediaPlayer,
    labels: SumUpStoriesAccessibilityLabels,
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit = {},
) {
    // The background comes before the caller's modifier, so the gradient also covers the caller's
    // padding. It runs from black at 0x52 alpha at the top to fully transparent at the bottom.
    Column(
        modifier = Modifier
            .background(
                brush = Brush.verticalGradient(
                    0f to Color(0x52000000),
                    1f to Color(0x00000000),
                )
            )
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Segments follow the player's item count and index. Progress inside the current segment
        // is the position state measured against the current item's duration in milliseconds.
        SumUpStoriesTimelineIndicator(
            itemsCount = player.mediaItemCount,
            currentItemIndex = player.currentItemIndex,
            currentTime = player.currentPositionState(),
            storyTotalDuration = player.duration.inWholeMilliseconds,
            modifier = Modifier
                .fillMaxWidth()
                .height(TIMELINE_INDICATOR_DEFAULT_HEIGHT),
            contentDescriptionProvider = labels.storiesTimelineContentDescriptionProvider,
            theme = theme.timelineIndicatorTheme,
        )

        // isPlaying comes from the player's playing state, so the header's play/pause control
        // reflects pauses started by container gestures too.
        SumUpStoriesHeader(
            model = model,
            theme = theme.headerTheme,
            modifier = Modifier.fillMaxWidth(),
            isPlaying = player.playingState(),
            labels = labels,
            pauseAction = player::pause,
            playAction = player::play,
            closeAction = onCloseClick,
        )
    }
}

/**
 * Wraps the story description in a dark bottom gradient with fixed insets, forwarding the action
 * button click.
 */
@Composable
private fun SumUpMediaStoryFloatingContent(
    model: SumUpStoryDescriptionUiModel,
    theme: SumUpStoryDescriptionTheme,
    modifier: Modifier = Modifier,
    onButtonClick: () -> Unit = {},
) {
    // The background is applied before the padding, so the gradient fills the padded area. It is
    // transparent at the top, reaches 0xA3 alpha black at a quarter of the height, and ends at
    // 0xBF alpha at the bottom.
    SumUpStoryDescription(
        model = model,
        theme = theme,
        modifier = modifier
            .background(
                brush = Brush.verticalGradient(
                    0f to Color(0x00000000),
                    0.25f to Color(0xA3000000),
                    1f to Color(0xBF000000),
                )
            )
            .padding(
                start = CircuitUi.Spaces.giga,
                top = CircuitUi.Spaces.exa,
                end = CircuitUi.Spaces.giga,
                bottom = CircuitUi.Spaces.giga,
            ),
        onButtonClick = onButtonClick,
    )
}
