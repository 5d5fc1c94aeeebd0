/*
 * Lays out a full-screen story viewer and picks a compact or an expanded layout from the current
 * window width class. Both layouts stack the same three layers: the caller's background content, a
 * transparent touch layer, and then the caller's foreground content. The touch layer turns
 * presses, long-press releases and taps into callbacks, and a tap goes to previous or next
 * depending on which half of the width it lands in. Only the compact layout adds
 * swipe-down-to-dismiss. There, one drag offset drives both the card's slide animation and the
 * opacity of the black backdrop behind it.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.components.stories.compose.input.detectTapGestures
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.utils.window.WindowWidthSize
import com.fenvevo.designlib.circuitui.utils.window.currentWindowSize
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

@Composable
fun SumUpStoriesContainer(
    modifier: Modifier = Modifier,
    onPress: () -> Unit = {},
    onLongPressRelease: () -> Unit = {},
    onSeekToNext: () -> Unit = {},
    onSeekToPrevious: () -> Unit = {},
    onDismissRequest: () -> Unit = {},
    backgroundContent: @Composable BoxScope.() -> Unit,
    foregroundContent: @Composable BoxScope.() -> Unit,
) {
    val windowSize = currentWindowSize()
    // onDismissRequest is passed only to the compact variant, so in wider windows it is never
    // called.
    if (windowSize.windowWidthSize == WindowWidthSize.COMPACT) {
        SumUpStoriesCompactContainer(
            modifier = modifier,
            onPress = onPress,
            onLongPressRelease = onLongPressRelease,
            onSeekToNext = onSeekToNext,
            onSeekToPrevious = onSeekToPrevious,
            onDismissRequest = onDismissRequest,
            backgroundContent = backgroundContent,
            foregroundContent = foregroundContent,
        )
    } else {
        SumUpStoriesExpandedContainer(
            modifier = modifier,
            onPress = onPress,
            onLongPressRelease = onLongPressRelease,
            onSeekToNext = onSeekToNext,
            onSeekToPrevious = onSeekToPrevious,
            backgroundContent = backgroundContent,
            foregroundContent = foregroundContent,
        )
    }
}

@Composable
private fun SumUpStoriesCompactContainer(
    modifier: Modifier,
    onPress: () -> Unit,
    onLongPressRelease: () -> Unit,
    onSeekToNext: () -> Unit,
    onSeekToPrevious: () -> Unit,
    onDismissRequest: () -> Unit,
    backgroundContent: @Composable BoxScope.() -> Unit,
    foregroundContent: @Composable BoxScope.() -> Unit,
) {
    // offsetY is the drag distance in pixels and never goes below 0, because onVerticalDrag clamps
    // it. containerHeight is the card's measured height and stays 0 until the first layout.
    val offsetY = remember { mutableStateOf(0f) }
    val containerHeight = remember { mutableStateOf(0) }
    val containerOffsetY = animateIntOffsetAsState(
        label = "StoryContainerOffsetAnimation",
        targetValue = IntOffset(0, offsetY.value.roundToInt()),
    )
    // The backdrop alpha is 1 - offset / height, with the height forced to at least 1 so nothing
    // divides by zero before measurement. For example, with a 2000 px card dragged 500 px the
    // alpha is 0.75. A drag longer than the card gives a negative value, which coerceIn clamps to
    // 0 below.
    val isPressedProgress = animateFloatAsState(
        label = "StoryContainerBackgroundTransparencyAnimation",
        targetValue = 1 - (offsetY.value / (containerHeight.value.coerceAtLeast(1))),
    )
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                Color.Black.copy(alpha = isPressedProgress.value.coerceIn(0f, 1f)),
            ),
    ) {
        // The clip comes after the offset so that the rounded corners travel with the sliding
        // card. The two-argument RoundedCornerShape rounds only the top corners, and the top
        // padding keeps a strip of backdrop visible above the card.
        Box(
            modifier = Modifier
                .padding(top = CircuitUi.Spaces.mega)
                .fillMaxSize()
                .onSizeChanged { containerHeight.value = it.height }
                .offset { containerOffsetY.value }
                .clip(RoundedCornerShape(CircuitUi.CornerRadius.kilo, CircuitUi.CornerRadius.kilo)),
        ) {
            backgroundContent()
            // This layer is marked invisible to accessibility, so it adds gesture handling without
            // adding a node of its own to the semantics tree.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .semantics(mergeDescendants = false) { invisibleToUser() }
                    .pointerInput(Unit) {
                        // Dragging down past the threshold dismisses, otherwise the container snaps back
                        detectVerticalDragGestures(
                            onDragEnd = {
                                if (offsetY.value < OFFSET_TO_CLOSE_IN_DP.toPx()) {
                                    // If the drag ends short of the threshold, resetting the
                                    // offset animates the card back into place. The end of the
                                    // drag is then reported through onLongPressRelease, the same
                                    // as when a long press is released. toPx converts the 150 dp
                                    // threshold with the current density, so at density 2 the
                                    // threshold is 300 px.
                                    offsetY.value = 0f
                                    onLongPressRelease()
                                } else {
                                    // Once past the threshold the offset is left where it is, and
                                    // what happens after dismissal is up to the caller.
                                    onDismissRequest()
                                }
                            },
                            onVerticalDrag = { _, dragAmount ->
                                offsetY.value = (offsetY.value + dragAmount).coerceAtLeast(0f)
                            },
                            onDragCancel = { offsetY.value = 0f },
                        )
                    }
                    .pointerInput(Unit) {
                        // This uses the package's own detectTapGestures and passes its arguments
                        // positionally: onPress, a lambda that receives the tap position, and
                        // onLongPressRelease. The half-width split uses integer division, so on a
                        // 1081 px wide layer a tap at x = 540 counts as next.
                        detectTapGestures(
                            onPress,
                            { offset ->
                                if (offset.x < size.width / 2) onSeekToPrevious() else onSeekToNext()
                            },
                            onLongPressRelease,
                        )
                    },
            )
            foregroundContent()
        }
    }
}

@Composable
private fun SumUpStoriesExpandedContainer(
    modifier: Modifier,
    onPress: () -> Unit,
    onLongPressRelease: () -> Unit,
    onSeekToNext: () -> Unit,
    onSeekToPrevious: () -> Unit,
    backgroundContent: @Composable BoxScope.() -> Unit,
    foregroundContent: @Composable BoxScope.() -> Unit,

) {
    // The expanded card has fixed proportions of 178 wide to 370 tall, roughly 0.48, after the
    // outer padding is applied. It has all four corners rounded and no drag handling.
    Box(
        modifier = modifier
            .padding(CircuitUi.Spaces.giga)
            .aspectRatio(EXPANDED_WINDOW_WIDTH_RATIO / EXPANDED_WINDOW_HEIGHT_RATIO)
            .clip(RoundedCornerShape(CircuitUi.CornerRadius.kilo)),
    ) {
        backgroundContent()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .semantics(mergeDescendants = false) { invisibleToUser() }
                .pointerInput(Unit) {
                    detectTapGestures(
                        onPress,
                        { offset ->
                            if (offset.x < size.width / 2) onSeekToPrevious() else onSeekToNext()
                        },
                        onLongPressRelease,
                    )
                },
        )
        foregroundContent()
    }
}

/**
 * Only the ratio of these two values matters; they are combined into the width-to-height ratio
 * passed to aspectRatio.
 */
private const val EXPANDED_WINDOW_WIDTH_RATIO = 178f
private const val EXPANDED_WINDOW_HEIGHT_RATIO = 370f
/**
 * This is the drag distance past which releasing the compact card asks for dismissal instead of
 * snapping back.
 */
internal val OFFSET_TO_CLOSE_IN_DP = 150.dp

@Preview
@Composable
private fun SumUpStoriesCompactPreview() {
    // The preview has empty content, and which layout it renders depends on the width of the
    // preview window.
    OneDesignLanguageTheme {
        SumUpStoriesContainer(
            backgroundContent = {},
            foregroundContent = {},
        )
    }
}
