/*
 * Supplies the default colors, scroll behaviors, window insets, title alignment and layout and
 * animation constants for the header bar. The factory composables wrap caller overrides into a
 * SumUpHeaderBarColors or a scroll-behavior implementation. Their default state comes from
 * rememberSumUpHeaderBarState, so each call site keeps its own state unless one is passed in.
 * Getters marked @Composable read composition locals (window size, density), so they can only be
 * read during composition.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.fenvevo.designlib.circuitui.components.headerbar.compose.button.SumUpHeaderBarButtonColors
import com.fenvevo.designlib.circuitui.components.headerbar.compose.button.SumUpHeaderBarButtonDefaults
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.utils.window.currentWindowSize
import com.fenvevo.designlib.circuitui.utils.window.WindowWidthSize

object SumUpHeaderBarDefaults {
    const val collapseAnimationDuration = 350

    const val actionIconButtonCompactScreenMaxQuantity = 2
    const val actionIconButtonExpandedScreenMaxQuantity = 3

    /**
     * Only the horizontal and top sides of the system bars are applied, so the bottom system-bar
     * inset is never consumed by the header bar.
     */
    val windowInsets: WindowInsets @Composable get() =
        WindowInsets.systemBars
            .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)

    @Composable
    fun headerBarColors(
        containerColor: Color = CircuitUi.Colors.Backgrounds.normal,
        scrolledContainerColor: Color = CircuitUi.Colors.Backgrounds.normal,
        contentColor: Color = CircuitUi.Colors.Foregrounds.normal,
        buttonColors: SumUpHeaderBarButtonColors = SumUpHeaderBarButtonDefaults.headerBarButtonColors(),
    ) = SumUpHeaderBarColors(
        containerColor = containerColor,
        scrolledContainerColor = scrolledContainerColor,
        contentColor = contentColor,
        buttonColors = buttonColors,
    )

    /**
     * Pinned takes no snap or fling specs, unlike the two collapsing behaviors below. The default
     * canScroll always returns true.
     */
    @Composable
    fun pinnedScrollBehavior(
        state: SumUpHeaderBarState = rememberSumUpHeaderBarState(),
        canScroll: () -> Boolean = { true },
    ): SumUpHeaderBarScrollBehavior = SumUpPinnedScrollBehavior(
        state = state,
        canScroll = canScroll,
    )

    /**
     * Snapping uses a spring with medium-low stiffness, and flings use a spline-based decay that
     * is remembered in composition.
     */
    @Composable
    fun enterAlwaysScrollBehavior(
        state: SumUpHeaderBarState = rememberSumUpHeaderBarState(),
        canScroll: () -> Boolean = { true },
        snapAnimationSpec: AnimationSpec<Float> = spring(stiffness = Spring.StiffnessMediumLow),
        flingAnimationSpec: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
    ): SumUpHeaderBarScrollBehavior =
        SumUpEnterAlwaysScrollBehavior(
            state = state,
            snapAnimationSpec = snapAnimationSpec,
            flingAnimationSpec = flingAnimationSpec,
            canScroll = canScroll,
        )

    /**
     * Same defaults as enterAlwaysScrollBehavior; only the behavior class it builds differs.
     */
    @Composable
    fun exitUntilCollapsedScrollBehavior(
        state: SumUpHeaderBarState = rememberSumUpHeaderBarState(),
        canScroll: () -> Boolean = { true },
        snapAnimationSpec: AnimationSpec<Float> = spring(stiffness = Spring.StiffnessMediumLow),
        flingAnimationSpec: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
    ): SumUpHeaderBarScrollBehavior =
        SumUpExitUntilCollapsedScrollBehavior(
            state = state,
            snapAnimationSpec = snapAnimationSpec,
            flingAnimationSpec = flingAnimationSpec,
            canScroll = canScroll,
        )

    /**
     * Compact widths start-align the title, while medium and expanded widths center it. Any other
     * width class falls back to Start.
     */
    val headerBarTitleTextAlignment @Composable get() =
        when (currentWindowSize().windowWidthSize) {
            WindowWidthSize.COMPACT -> TextAlign.Start
            WindowWidthSize.MEDIUM,
            WindowWidthSize.EXPANDED,
            -> TextAlign.Center
            else -> TextAlign.Start
        }

    /**
     * The negative x offset moves the action menu 12dp toward the start.
     */
    internal val actionIconButtonMenuDpOffset = DpOffset(x = (-12).dp, y = 0.dp)

    internal val collapseAnimationEasing: Easing = LinearOutSlowInEasing

    internal val topRowMinHeight = 60.dp
    /**
     * Control points (0.8, 0) and (0.8, 0.15) keep the output near zero for most of the input, and
     * it rises steeply only near the end.
     */
    internal val topRowTitleAlphaEasing = CubicBezierEasing(0.8f, 0f, 0.8f, 0.15f)

    internal val bottomRowTitleTextSize = SumUpTextSize.Headline.L
    internal val bottomRowTitlePaddingValues =
        PaddingValues(
            start = CircuitUi.Spaces.mega,
            top = CircuitUi.Spaces.bit,
            end = CircuitUi.Spaces.mega,
            bottom = CircuitUi.Spaces.kilo,
        )
    /**
     * Height in pixels is line height plus top and bottom padding, converted with the current
     * density; start and end padding play no part. For instance, a 28sp line height with 4dp top
     * and 12dp bottom padding at density 2 and font scale 1 gives 56 + 8 + 24 = 88px.
     */
    val bottomRowTitleMaximumHeight
        @Composable get(): Float {
            val density = LocalDensity.current
            return with(density) {
                bottomRowTitleTextSize.lineHeight.toPx() +
                    bottomRowTitlePaddingValues.calculateTopPadding().toPx() +
                    bottomRowTitlePaddingValues.calculateBottomPadding().toPx()
            }
        }
    /**
     * Control points (0.8, 0) and (0.8, 1.0) give a curve that starts slowly, rises late and eases
     * into 1.
     */
    internal val headerBarContainerColorEasing = CubicBezierEasing(.8f, .0f, .8f, 1.0f)

    internal val actionStatusDotSize = DpSize(10.dp, 10.dp)

    internal val selfContainedFlowProgressIndicatorWidth = 88.dp
    internal val selfContainedFlowProgressIndicatorHeight = 4.dp
    /**
     * The gap is the indicator height negated, −4dp, so it follows any change to that height.
     */
    internal val selfContainedFlowProgressIndicatorGap = -(selfContainedFlowProgressIndicatorHeight)
}
