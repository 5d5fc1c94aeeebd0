/*
 * Builds a header bar for self-contained flows. Its top row holds a navigation button or a spacer,
 * caller content and a Cancel text button, and sits above a centred title row that
 * SumUpHeaderBarTwoRowLayout can collapse on scroll. Every overload ends in the one taking
 * topRowContent, which alone builds the layout. The progress overloads supply a top row holding a
 * LinearProgressIndicator. That indicator's horizontal bias is recomputed after placement, so the
 * bar sits centred on its parent row rather than in the space left between the buttons. The
 * deprecated overloads fix the navigation icon as enabled and visible.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.headerbar.compose.button.SumUpHeaderBarIconButton
import com.fenvevo.designlib.circuitui.components.headerbar.compose.button.SumUpHeaderBarTextButton
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.utils.preview.PreviewFontScale
import kotlin.ranges.coerceIn

/**
 * Progress-bar variant with explicit indicator colours. The top-row lambda ignores the content
 * colour, collapsed fraction and collapsed flag that the layout passes, so the indicator's colours
 * stay the same whether the bar is expanded or collapsed.
 */
@Composable
fun SumUpSelfContainedHeaderBar(
    title: String,
    progress: Float,
    navigationIcon: SumUpHeaderBarIcon.Navigation,
    onNavigationIconClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    scrollBehavior: SumUpHeaderBarScrollBehavior?,
    progressIndicatorColor: Color,
    progressIndicatorTrackColor: Color,
    modifier: Modifier = Modifier,
    navigationIconEnabled: Boolean = true,
    navigationIconVisible: Boolean = true,
    navigationIconTestTag: String? = null,
    windowInsets: WindowInsets = SumUpHeaderBarDefaults.windowInsets,
    headerBarColors: SumUpHeaderBarColors = SumUpHeaderBarDefaults.headerBarColors(),
) {
    // Placement feeds state here. onPlaced stores the Box bounds and the parent width, and those
    // two values are the LaunchedEffect keys. The effect then writes a new bias, which recomposes
    // the indicator's alignment, so the centred position lands one recomposition after the first
    // layout.
    SumUpSelfContainedHeaderBar(
        title = title,
        topRowContent = { _, _, _ ->
            var progressBarRect by remember { mutableStateOf(Rect.Zero) }
            var headerBarWidth by remember { mutableFloatStateOf(0F) }
            var progressIndicatorBias by remember { mutableFloatStateOf(0F) }

            val density = LocalDensity.current
            val progressIndicatorWidthPx =
                with(density) { SumUpHeaderBarDefaults.selfContainedFlowProgressIndicatorWidth.toPx() }
            LaunchedEffect(progressBarRect, headerBarWidth) {
                // Before the first placement both keys are zero, so the numerator and the
                // denominator are both minus the indicator width. The bias is then 1 - 1 = 0, and
                // the indicator starts centred in its own Box.
                progressIndicatorBias = calculateProgressIndicatorHorizontalBias(
                    boundsInParent = progressBarRect,
                    parentWidthInPx = headerBarWidth,
                    indicatorWidthInPx = progressIndicatorWidthPx
                )
            }

            Box(
                modifier = Modifier
                    .padding(vertical = CircuitUi.Spaces.kilo)
                    .weight(1F, fill = true)
                    .wrapContentHeight()
                    .onPlaced {
                        // The bounds are taken in the Box's parent coordinates, the same frame
                        // whose width is read next, so the left offset and the parent width can be
                        // compared directly.
                        progressBarRect = it.boundsInParent()
                        // Falls back to 0 when there are no parent coordinates, which leaves the
                        // bias computed from the Box bounds alone.
                        headerBarWidth = it.parentLayoutCoordinates?.size?.width?.toFloat() ?: 0F
                    }
            ) {
                // sizeIn caps the bar at the default width and height, and fillMaxWidth stretches
                // it up to that cap. In a Box narrower than the cap, the bar shrinks to the Box
                // width. The empty drawStopIndicator lambda draws no end marker.
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier
                        .align(BiasAlignment(horizontalBias = progressIndicatorBias, verticalBias = 0F))
                        .sizeIn(
                            maxWidth = SumUpHeaderBarDefaults.selfContainedFlowProgressIndicatorWidth,
                            maxHeight = SumUpHeaderBarDefaults.selfContainedFlowProgressIndicatorHeight
                        )
                        .fillMaxWidth(),
                    color = progressIndicatorColor,
                    trackColor = progressIndicatorTrackColor,
                    strokeCap = StrokeCap.Round,
                    gapSize = SumUpHeaderBarDefaults.selfContainedFlowProgressIndicatorGap,
                    drawStopIndicator = {}
                )
            }
        },
        navigationIcon = navigationIcon,
        onNavigationIconClick = onNavigationIconClick,
        onCancelButtonClick = onCancelButtonClick,
        scrollBehavior = scrollBehavior,
        modifier = modifier,
        navigationIconEnabled = navigationIconEnabled,
        navigationIconVisible = navigationIconVisible,
        navigationIconTestTag = navigationIconTestTag,
        windowInsets = windowInsets,
        headerBarColors = headerBarColors
    )
}

/**
 * Same progress header bar, using the theme's accent foreground for the filled part and the
 * highlight background for the track.
 */
@Composable
fun SumUpSelfContainedHeaderBar(
    title: String,
    progress: Float,
    navigationIcon: SumUpHeaderBarIcon.Navigation,
    onNavigationIconClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    scrollBehavior: SumUpHeaderBarScrollBehavior?,
    modifier: Modifier = Modifier,
    navigationIconEnabled: Boolean = true,
    navigationIconVisible: Boolean = true,
    navigationIconTestTag: String? = null,
    windowInsets: WindowInsets = SumUpHeaderBarDefaults.windowInsets,
    headerBarColors: SumUpHeaderBarColors = SumUpHeaderBarDefaults.headerBarColors(),
) {
    SumUpSelfContainedHeaderBar(
        title = title,
        progress = progress,
        navigationIcon = navigationIcon,
        onNavigationIconClick = onNavigationIconClick,
        onCancelButtonClick = onCancelButtonClick,
        scrollBehavior = scrollBehavior,
        progressIndicatorColor = CircuitUi.Colors.Foregrounds.accent,
        progressIndicatorTrackColor = CircuitUi.Colors.Backgrounds.highlight,
        modifier = modifier,
        navigationIconEnabled = navigationIconEnabled,
        navigationIconVisible = navigationIconVisible,
        navigationIconTestTag = navigationIconTestTag,
        windowInsets = windowInsets,
        headerBarColors = headerBarColors
    )
}

/**
 * Compatibility overload: the navigation icon is always enabled and visible and has no test tag,
 * exactly as the ReplaceWith expression spells out.
 */
@Deprecated(
    message = "A temporarily added header bar composable function intended to ensure compatibility with the KMP project.",
    replaceWith = ReplaceWith(
        expression = "SumUpSelfContainedHeaderBar(\n    title = title,\n    progress = progress,\n    navigationIcon = navigationIcon,\n    navigationIconEnabled = true,\n    navigationIconVisible = true,\n    navigationIconTestTag = null,\n    onNavigationIconClick = onNavigationIconClick,\n    onCancelButtonClick = onCancelButtonClick,\n    scrollBehavior = scrollBehavior,\n    modifier = modifier,\n    windowInsets = windowInsets,\n    headerBarColors = headerBarColors\n)"
    )
)
@Composable
fun SumUpSelfContainedHeaderBar(
    title: String,
    progress: Float,
    navigationIcon: SumUpHeaderBarIcon.Navigation,
    onNavigationIconClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    scrollBehavior: SumUpHeaderBarScrollBehavior?,
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets = SumUpHeaderBarDefaults.windowInsets,
    headerBarColors: SumUpHeaderBarColors = SumUpHeaderBarDefaults.headerBarColors(),
) {
    SumUpSelfContainedHeaderBar(
        title = title,
        progress = progress,
        navigationIcon = navigationIcon,
        onNavigationIconClick = onNavigationIconClick,
        onCancelButtonClick = onCancelButtonClick,
        scrollBehavior = scrollBehavior,
        modifier = modifier,
        navigationIconEnabled = true,
        navigationIconVisible = true,
        navigationIconTestTag = null,
        windowInsets = windowInsets,
        headerBarColors = headerBarColors
    )
}

/**
 * Core overload that builds the two-row layout. topRowContent runs inside the top row between the
 * navigation slot and the Cancel button. It receives the same content colour, collapsed fraction
 * and collapsed flag that the layout hands to the title row.
 */
@Composable
fun SumUpSelfContainedHeaderBar(
    title: String,
    topRowContent: @Composable RowScope.(Color, Float, Boolean) -> Unit,
    navigationIcon: SumUpHeaderBarIcon.Navigation,
    onNavigationIconClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    scrollBehavior: SumUpHeaderBarScrollBehavior?,
    modifier: Modifier = Modifier,
    navigationIconEnabled: Boolean = true,
    navigationIconVisible: Boolean = true,
    navigationIconTestTag: String? = null,
    windowInsets: WindowInsets = SumUpHeaderBarDefaults.windowInsets,
    headerBarColors: SumUpHeaderBarColors = SumUpHeaderBarDefaults.headerBarColors(),
) {
    SumUpHeaderBarTwoRowLayout(
        { contentColor, collapsedFraction, isCollapsed ->
            if (navigationIconVisible) {
                // The vector and its description are resolved from the navigation icon on each
                // composition, so swapping Back for Close changes both together.
                val iconVector = ImageVector.vectorResource(id = navigationIcon.iconResId)
                val iconContentDescription = navigationIcon.contentDescription()
                // A null test tag becomes an empty string through orEmpty, so the semantics block
                // always sets some tag.
                SumUpHeaderBarIconButton(
                    onClick = onNavigationIconClick,
                    imageVector = iconVector,
                    contentDescription = iconContentDescription,
                    modifier = Modifier
                        .padding(horizontal = CircuitUi.Spaces.byte)
                        .semantics { testTag = navigationIconTestTag.orEmpty() },
                    enabled = navigationIconEnabled,
                    colors = headerBarColors.buttonColors
                )
            } else {
                // When the icon is hidden, a fixed Spaces.mega gap keeps the middle content from
                // starting at the row's edge.
                Spacer(modifier = Modifier.width(CircuitUi.Spaces.mega))
            }
            // Caller content goes between the two buttons. In the progress overloads its Box takes
            // weight 1, so it fills whatever width the buttons leave.
            topRowContent(contentColor, collapsedFraction, isCollapsed)
            // Cancel is shown in every case, with a localized title, and it uses the same button
            // colours as the navigation icon.
            SumUpHeaderBarTextButton(
                onClick = onCancelButtonClick,
                text = stringResource(id = R.string.circuit_navigationHeader_cancelButton_title),
                modifier = Modifier.padding(horizontal = CircuitUi.Spaces.mega),
                colors = headerBarColors.buttonColors
            )
        },
        { contentColor, collapsedFraction, isCollapsed ->
            SumUpHeaderBarBottomRowTitle(
                title,
                contentColor,
                collapsedFraction,
                TextAlign.Center,
                isCollapsed
            )
        },
        SumUpHeaderBarDefaults.bottomRowTitleMaximumHeight,
        scrollBehavior,
        modifier,
        windowInsets,
        headerBarColors
    )
}

/**
 * Deprecated overload that keeps the caller's test tag but forces the navigation icon to be
 * enabled and visible.
 */
@Deprecated(
    message = "A temporarily added header bar composable function intended to ensure compatibility with the KMP project.",
    replaceWith = ReplaceWith(
        expression = "SumUpSelfContainedHeaderBar(\n    title = title,\n    topRowContent = topRowContent,\n    navigationIcon = navigationIcon,\n    navigationIconEnabled = true,\n    navigationIconVisible = true,\n    navigationIconTestTag = navigationIconTestTag,\n    onNavigationIconClick = onNavigationIconClick,\n    onCancelButtonClick = onCancelButtonClick,\n    scrollBehavior = scrollBehavior,\n    modifier = modifier,\n    windowInsets = windowInsets,\n    headerBarColors = headerBarColors\n)"
    )
)
@Composable
fun SumUpSelfContainedHeaderBar(
    title: String,
    topRowContent: @Composable RowScope.(Color, Float, Boolean) -> Unit,
    navigationIcon: SumUpHeaderBarIcon.Navigation,
    onNavigationIconClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    scrollBehavior: SumUpHeaderBarScrollBehavior?,
    modifier: Modifier = Modifier,
    navigationIconTestTag: String? = null,
    windowInsets: WindowInsets = SumUpHeaderBarDefaults.windowInsets,
    headerBarColors: SumUpHeaderBarColors = SumUpHeaderBarDefaults.headerBarColors(),
) {
    SumUpSelfContainedHeaderBar(
        title = title,
        topRowContent = topRowContent,
        navigationIcon = navigationIcon,
        onNavigationIconClick = onNavigationIconClick,
        onCancelButtonClick = onCancelButtonClick,
        scrollBehavior = scrollBehavior,
        modifier = modifier,
        navigationIconEnabled = true,
        navigationIconVisible = true,
        navigationIconTestTag = navigationIconTestTag,
        windowInsets = windowInsets,
        headerBarColors = headerBarColors
    )
}

/**
 * Horizontal bias that places the indicator in the centre of the parent
 * instead of the centre of its own bounds, limited to [-1, 1].
 */
internal fun calculateProgressIndicatorHorizontalBias(
    boundsInParent: Rect,
    parentWidthInPx: Float,
    indicatorWidthInPx: Float,
): Float {
    // W is the width of the Box the indicator is aligned in, and L is that Box's left offset
    // inside the parent.
    val topRowAvailableWidth = boundsInParent.width
    val horizontalOffset = boundsInParent.left
    // This is the slack that the bias spreads over. BiasAlignment puts the child's left edge at (W
    // - I) / 2 * (1 + bias) from the Box's left.
    val availableHorizontalSpace = topRowAvailableWidth - indicatorWidthInPx
    // Solving L + (W - I) / 2 * (1 + bias) = (P - I) / 2 for the bias gives this value divided by
    // W - I, minus 1.
    val spaceBetweenLeftEdgeAndIndicator = parentWidthInPx - 2 * horizontalOffset - indicatorWidthInPx
    // Example: P = 400, L = 60, W = 200, I = 100 gives 180 / 100 - 1 = 0.8. That places the
    // indicator 90 px into the Box and 150 px into the parent, which equals (400 - 100) / 2.
    // Results beyond either Box edge are clamped, so the indicator stays inside the Box.
    return (spaceBetweenLeftEdgeAndIndicator / availableHorizontalSpace - 1F).coerceIn(-1F, 1F)
}

/**
 * Expanded preview with no scroll behaviour, a half-filled bar and the theme's default indicator
 * colours.
 */
@PreviewFontScale
@Composable
private fun SumUpSelfContainedHeaderBarExpandedPreview() {
    OneDesignLanguageTheme {
        SumUpSelfContainedHeaderBar(
            title = "Scanning item 1 of 4",
            progress = 0.5f,
            navigationIcon = SumUpHeaderBarIcon.Navigation.Back(),
            onNavigationIconClick = {},
            onCancelButtonClick = {},
            scrollBehavior = null
        )
    }
}

/**
 * Collapsed preview, built with an exit-until-collapsed behaviour over a remembered state whose
 * height offset limit is -100.
 */
@PreviewFontScale
@Composable
private fun SumUpSelfContainedHeaderBarCollapsedPreview() {
    OneDesignLanguageTheme {
        SumUpSelfContainedHeaderBar(
            title = "Expand to see the title",
            progress = 0.75f,
            navigationIcon = SumUpHeaderBarIcon.Navigation.Close(),
            onNavigationIconClick = {},
            onCancelButtonClick = {},
            scrollBehavior = SumUpHeaderBarDefaults.exitUntilCollapsedScrollBehavior(
                state = remember { SumUpHeaderBarState(initialHeightOffsetLimit = -100f) },
                canScroll = { true }
            ).apply {
                // Setting the offset to its limit before the first frame renders the bar fully
                // collapsed.
                state.heightOffset = state.heightOffsetLimit
            }
        )
    }
}
