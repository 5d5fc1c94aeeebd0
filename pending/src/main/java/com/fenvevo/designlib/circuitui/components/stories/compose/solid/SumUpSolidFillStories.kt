/*
 * Renders a full-screen sequence of solid-colour stories, driven by one player state object that
 * both the layout and its controls read and change. SumUpSolidFillStories creates the player and
 * connects the container's gestures and the close action to it. It also ties the dismissal at the
 * end of the sequence to the player, and paints the current story's background, top bar and
 * content. The top bar reads the player's index, timestamp and duration for the timeline, and
 * toggles play and pause through the header. When touch exploration is on, explicit previous and
 * next buttons are added and the player's pauseAtEndOfStory flag is set.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose.solid

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.SumUpButtonBase
import com.fenvevo.designlib.circuitui.components.stories.compose.SumUpStoriesContainer
import com.fenvevo.designlib.circuitui.components.stories.compose.SumUpStoriesHeader
import com.fenvevo.designlib.circuitui.components.stories.compose.SumUpStoryDescription
import com.fenvevo.designlib.circuitui.components.stories.compose.timeline.SumUpStoriesTimelineIndicator
import com.fenvevo.designlib.circuitui.components.stories.compose.timeline.TIMELINE_INDICATOR_DEFAULT_HEIGHT
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpImageSource
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpSolidFillStoryUiModel
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesAccessibilityLabels
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesHeaderTheme
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesHeaderUiModel
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesTemplate
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoryDescriptionThemes
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoryDescriptionUiModel
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoryTopBarTheme
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpTimelineIndicatorTheme
import com.fenvevo.designlib.circuitui.compose.component.SumUpButton
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.theme.Purple60
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr
import com.fenvevo.designlib.circuitui.models.SumUpButtonType

// Logo used as image, placeholder and fallback in the preview stories
private val DefaultImageResId: Int = com.fenvevo.designlib.circuitui.R.drawable.sumup_logo_landscape_negative_32

/**
 * Entry point for the solid-fill template. Every callback defaults to a no-op, so a caller that
 * omits onDismissRequest gets no reaction from the close icon or from the end of the sequence.
 */
@Composable
public fun SumUpSolidFillStories(
    template: SumUpStoriesTemplate.SolidFill,
    isRepeatable: Boolean,
    isTouchExplorationEnabled: Boolean,
    onActionButtonClick: () -> Unit = {},
    onDismissRequest: () -> Unit = {},
) {
    // The player is remembered across recompositions and built from the template's stories and the
    // repeat flag. Every other part of this file reads position and playback state from it rather
    // than holding its own.
    val player = rememberSolidFillStoryPlayerState(
        storyList = template.stories,
        repeatCurrentStory = isRepeatable,
    )

    // Keyed on the accessibility flag, so the player flag is rewritten whenever touch exploration
    // is switched on or off, not only on first composition.
    LaunchedEffect(isTouchExplorationEnabled) {
        player.pauseAtEndOfStory = isTouchExplorationEnabled
    }

    // Restarts whenever isEnded changes. The check inside means the dismiss callback fires only
    // when the value becomes true, or if it is already true at first composition, and not when it
    // flips back to false.
    LaunchedEffect(player.isEnded) {
        if (player.isEnded) {
            onDismissRequest()
        }
    }

    // The background wraps the current story's ARGB Int in Color. When there is no current story
    // or it has no colour, the theme's normal background attribute is used instead. For example,
    // the preview passes Purple60.toArgb(), and Color(Int) turns it back into the same colour.
    SumUpStoriesContainer(
        onTouchEnd = player::pause,
        onTouchStart = player::play,
        seekToNext = { player.seekToNext() },
        seekToPrevious = {
            if (player.hasPrevious()) {
                // A backward tap seeks only when an earlier story exists; on the first story it
                // calls play instead of seeking.
                player.seekToPrevious()
            } else {
                player.play()
            }
        },
        onCloseClick = onDismissRequest,
        background = {
            val backgroundColor = player.story?.backgroundColor?.let(::Color)
                ?: colorFromAttr(R.attr.circuitUi_tokens_background_Normal)
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = backgroundColor,
            ) {}
        },
        content = {
            val story = player.story
            SumUpSolidFillStoryTopBar(
                model = template.headerUiModel,
                player = player,
                labels = template.accessibilityLabels,
                isTouchExplorationEnabled = isTouchExplorationEnabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(CircuitUi.Spaces.mega),
                onCloseClick = onDismissRequest,
            )

            story?.let {
                // Rendered only while the player has a current story. With no story, only the
                // background, the top bar and the optional buttons appear.
                SumUpSolidFillStoryContent(
                    model = it,
                    modifier = Modifier.fillMaxSize(),
                    onActionButtonClick = onActionButtonClick,
                )
            }

            if (isTouchExplorationEnabled) {
                // The previous button is disabled whenever hasPrevious is false. Its click can
                // therefore call seekToPrevious directly, without the play fallback used by the
                // container's backward tap.
                SumUpButton(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(CircuitUi.Spaces.mega)
                        .semantics(mergeDescendants = false) {
                            // mergeDescendants = false keeps this description on the button's own
                            // semantics node rather than merging its children's semantics into it.
                            contentDescription = template.accessibilityLabels.previousButtonContentDescription
                        },
                    iconResId = com.fenvevo.designlib.circuitui.R.drawable.sumup_ic_chevron_left_16,
                    buttonType = SumUpButtonType.SECONDARY,
                    buttonSize = SumUpButtonBase.ButtonSize.KILO,
                    isEnabled = player.hasPrevious(),
                    onClick = {
                        player.seekToPrevious()
                    }
                )

                // Mirror of the previous button on the end side, enabled only while hasNext is
                // true.
                SumUpButton(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(CircuitUi.Spaces.mega)
                        .semantics(mergeDescendants = false) {
                            contentDescription = template.accessibilityLabels.nextButtonContentDescription
                        },
                    iconResId = com.fenvevo.designlib.circuitui.R.drawable.sumup_ic_chevron_right_16,
                    buttonType = SumUpButtonType.SECONDARY,
                    buttonSize = SumUpButtonBase.ButtonSize.KILO,
                    isEnabled = player.hasNext(),
                    onClick = {
                        player.seekToNext()
                    }
                )
            }
        },
    )
}

/**
 * Centres the story image above its description in a column. The caller passes fillMaxSize, so the
 * centring is relative to the whole content area.
 */
@Composable
private fun SumUpSolidFillStoryContent(
    model: SumUpSolidFillStoryUiModel,
    modifier: Modifier = Modifier,
    onActionButtonClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The when has no else branch, so any new SumUpImageSource subtype needs a branch here
        // before this compiles.
        val painter = when (val imageSource = model.imageSource) {
            is SumUpImageSource.Remote -> {
                // Coil loads the URL asynchronously. placeholderResId is shown while loading,
                // fallbackResId is used when the data is null, and crossfade blends the loaded
                // image in.
                rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(imageSource.imageUrl)
                        .fallback(imageSource.fallbackResId)
                        .placeholder(imageSource.placeholderResId)
                        .crossfade(true)
                        .build()
                )
            }
            is SumUpImageSource.Local -> {
                // Local images come from a resource id, so no placeholder or fallback is
                // configured for them.
                painterResource(imageSource.imageResId)
            }
        }

        // contentDescription comes from the image source and may be null, as in the preview, which
        // leaves the image without a description for accessibility services.
        Image(
            painter = painter,
            contentDescription = model.imageSource.contentDescription,
        )

        // Clicks on the description's action button are passed straight up to the caller's
        // onActionButtonClick.
        SumUpStoryDescription(
            model = model.descriptionUiModel,
            theme = model.descriptionTheme,
            modifier = Modifier
                .fillMaxWidth()
                .padding(CircuitUi.Spaces.giga),
            onActionButtonClick = onActionButtonClick,
        )
    }
}

/**
 * Top bar with the progress timeline for all stories plus the header. It only reads and drives the
 * shared player and holds no state of its own.
 */
@Composable
private fun SumUpSolidFillStoryTopBar(
    model: SumUpStoriesHeaderUiModel,
    player: SumUpSolidFillStoryPlayer,
    labels: SumUpStoriesAccessibilityLabels,
    isTouchExplorationEnabled: Boolean,
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The timeline gets the story count, the current index, the elapsed timestamp and the
        // current story's duration from the player. With no current story, or no top bar theme,
        // the dark timeline theme is used.
        SumUpStoriesTimelineIndicator(
            storiesCount = player.storiesCount,
            currentIndex = player.currentIndex,
            timestamp = player.timestamp,
            durationInMillis = player.durationInMillis,
            modifier = Modifier
                .fillMaxWidth()
                .height(TIMELINE_INDICATOR_DEFAULT_HEIGHT),
            contentDescriptionProvider = labels.storiesTimelineContentDescriptionProvider,
            theme = player.story?.topBarTheme?.timelineIndicatorTheme ?: SumUpTimelineIndicatorTheme.dark,
        )

        // The header theme falls back to dark in the same way as the timeline. Pause always goes
        // straight to the player, while play depends on the accessibility state below.
        SumUpStoriesHeader(
            model = model,
            theme = player.story?.topBarTheme?.headerTheme ?: SumUpStoriesHeaderTheme.dark,
            isPlaying = player.isPlaying,
            labels = labels,
            modifier = Modifier.fillMaxWidth(),
            pauseOnClick = player::pause,
            playOnClick = {
                if (!isTouchExplorationEnabled || player.timestamp < player.durationInMillis) {
                    // Play resumes unless touch exploration is on and the timestamp has reached
                    // the duration. For example, with touch exploration on, a duration of 5000 and
                    // a timestamp of 5000, the test 5000 < 5000 is false, so seekToNext runs
                    // instead; at timestamp 3000 play would be called.
                    player.play()
                } else {
                    player.seekToNext()
                }
            },
            onCloseClick = onCloseClick,
        )
    }
}

/**
 * Preview with four identical 5000 ms stories and both the repeat and touch-exploration flags off.
 * The accessibility buttons are therefore not shown, and the dismiss and action callbacks keep
 * their no-op defaults.
 */
@Preview
@Composable
private fun SumUpSolidFillStoriesPreview() {
    OneDesignLanguageTheme {
        // The header's imageUrl and placeholder both receive the drawable id DefaultImageResId,
        // the same logo used for the story placeholders and fallbacks.
        SumUpSolidFillStories(
            template = SumUpStoriesTemplate.SolidFill(
                stories = listOf(
                    SumUpSolidFillStoryUiModel(
                        descriptionUiModel = SumUpStoryDescriptionUiModel(
                            title = "On-demand payout",
                            description = "to credit card",
                            actionButtonText = "Get your money now",
                        ),
                        imageSource = SumUpImageSource.Remote(
                            imageUrl = "https://cdn.example/stories/payout.svg",
                            contentDescription = null,
                            placeholderResId = DefaultImageResId,
                            fallbackResId = DefaultImageResId,
                        ),
                        durationInMillis = 5000L,
                        topBarTheme = SumUpStoryTopBarTheme.Dark,
                        backgroundColor = Purple60.toArgb(),
                        descriptionTheme = SumUpStoryDescriptionThemes.default,
                    ),
                    SumUpSolidFillStoryUiModel(
                        descriptionUiModel = SumUpStoryDescriptionUiModel(
                            title = "On-demand payout",
                            description = "to credit card",
                            actionButtonText = "Get your money now",
                        ),
                        imageSource = SumUpImageSource.Remote(
                            imageUrl = "https://cdn.example/stories/payout.svg",
                            contentDescription = null,
                            placeholderResId = DefaultImageResId,
                            fallbackResId = DefaultImageResId,
                        ),
                        durationInMillis = 5000L,
                        topBarTheme = SumUpStoryTopBarTheme.Dark,
                        backgroundColor = Purple60.toArgb(),
                        descriptionTheme = SumUpStoryDescriptionThemes.default,
                    ),
                    SumUpSolidFillStoryUiModel(
                        descriptionUiModel = SumUpStoryDescriptionUiModel(
                            title = "On-demand payout",
                            description = "to credit card",
                            actionButtonText = "Get your money now",
                        ),
                        imageSource = SumUpImageSource.Remote(
                            imageUrl = "https://cdn.example/stories/payout.svg",
                            contentDescription = null,
                            placeholderResId = DefaultImageResId,
                            fallbackResId = DefaultImageResId,
                        ),
                        durationInMillis = 5000L,
                        topBarTheme = SumUpStoryTopBarTheme.Dark,
                        backgroundColor = Purple60.toArgb(),
                        descriptionTheme = SumUpStoryDescriptionThemes.default,
                    ),
                    SumUpSolidFillStoryUiModel(
                        descriptionUiModel = SumUpStoryDescriptionUiModel(
                            title = "On-demand payout",
                            description = "to credit card",
                            actionButtonText = "Get your money now",
                        ),
                        imageSource = SumUpImageSource.Remote(
                            imageUrl = "https://cdn.example/stories/payout.svg",
                            contentDescription = null,
                            placeholderResId = DefaultImageResId,
                            fallbackResId = DefaultImageResId,
                        ),
                        durationInMillis = 5000L,
                        topBarTheme = SumUpStoryTopBarTheme.Dark,
                        backgroundColor = Purple60.toArgb(),
                        descriptionTheme = SumUpStoryDescriptionThemes.default,
                    ),
                ),
                headerUiModel = SumUpStoriesHeaderUiModel.PartnerCentred(
                    title = "Example Partner",
                    subtitle = null,
                    contentDescription = "Profile photo of Example Partner",
                    imageUrl = DefaultImageResId,
                    iconUrl = null,
                    placeholder = DefaultImageResId,
                ),
                accessibilityLabels = SumUpStoriesAccessibilityLabels(
                    pauseIconContentDescription = "Pause story",
                    playIconContentDescription = "Play story",
                    closeIconContentDescription = "Close story",
                    nextButtonContentDescription = "Next story",
                    previousButtonContentDescription = "Previous story",
                    storiesTimelineContentDescriptionProvider = { currentStory, totalStories ->
                        "Progress: story $currentStory of $totalStories"
                    },
                ),
            ),
            isRepeatable = false,
            isTouchExplorationEnabled = false,
        )
    }
}
