/*
 * Lays out a two-row header bar whose bottom row shrinks as the scroll behavior's height offset
 * moves toward its negative limit, while the top row keeps at least its minimum height. The scroll
 * state's collapsed fraction drives the container color, each row's title alpha, and which row
 * hides its semantics, so only one title is exposed at a time. Vertical drags feed the same height
 * offset, and settleAppBar finishes the motion when the drag stops.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import kotlin.math.roundToInt

@Composable
internal fun SumUpHeaderBarTwoRowLayout(
    topRowContent: @Composable RowScope.(
        contentColor: Color,
        titleAlpha: Float,
        isSemanticsHidden: Boolean,
    ) -> Unit,
    bottomRowContent: @Composable RowScope.(
        contentColor: Color,
        titleAlpha: Float,
        isSemanticsHidden: Boolean,
    ) -> Unit,
    bottomRowMaxHeight: Float,
    scrollBehavior: SumUpHeaderBarScrollBehavior?,
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets = SumUpHeaderBarDefaults.windowInsets,
    colors: SumUpHeaderBarColors = SumUpHeaderBarDefaults.headerBarColors(),
) {
    // The limit is written in SideEffect, after a successful composition, and only when it
    // differs; a 120px bottom row gives a limit of -120.
    SideEffect {
        if (scrollBehavior?.state?.heightOffsetLimit != -bottomRowMaxHeight) {
            scrollBehavior?.state?.heightOffsetLimit = -bottomRowMaxHeight
        }
    }

    // With no scroll behavior the fraction stays 0, so the bar draws fully expanded and no drag
    // modifier is attached.
    val topRowFraction = scrollBehavior?.state?.collapsedFraction ?: 0f
    val containerColor = colors.containerColor(topRowFraction)
    val topTitleAlpha = SumUpHeaderBarDefaults.topRowTitleAlphaEasing.transform(topRowFraction)
    // The bottom title fades linearly, so a fraction of 0.25 gives alpha 0.75, while the top title
    // follows the easing curve instead.
    val bottomTitleAlpha = 1f - topRowFraction
    // At exactly 0.5 the top row becomes exposed and the bottom row hidden, so the two flags never
    // agree.
    val hideTopRowSemantics = topRowFraction < 0.5f
    val hideBottomRowSemantics = !hideTopRowSemantics

    // Vertical drags on the header bar collapse or expand the bottom row.
    val appBarDragModifier = if (scrollBehavior != null && !scrollBehavior.isPinned) {
        // Each drag delta is added straight to the height offset, so an upward drag (negative
        // delta) collapses the bottom row.
        Modifier.draggable(
            orientation = Orientation.Vertical,
            state = rememberDraggableState { delta ->
                scrollBehavior.state.heightOffset += delta
            },
            onDragStopped = { velocity ->
                settleAppBar(
                    scrollBehavior.state,
                    velocity,
                    scrollBehavior.flingAnimationSpec,
                    scrollBehavior.snapAnimationSpec,
                )
            },
        )
    } else {
        Modifier
    }

    Surface(
        modifier = modifier.then(appBarDragModifier),
        color = containerColor,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The top row takes every inset side, including the top, so it sits below the status
            // bar.
            Row(
                modifier = Modifier
                    .windowInsetsPadding(windowInsets)
                    .clipToBounds()
                    .heightIn(min = SumUpHeaderBarDefaults.topRowMinHeight),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                topRowContent(colors.contentColor, topTitleAlpha, hideTopRowSemantics)
            }
            // The offset is rounded to whole pixels first; a 120px row with offset -45.6 gets 120
            // + (-46) = 74px, converted to dp.
            val scrollOffset = scrollBehavior?.state?.heightOffset?.roundToInt() ?: 0
            val bottomRowHeight = with(LocalDensity.current) {
                (bottomRowMaxHeight + scrollOffset).toDp()
            }
            // Only horizontal insets apply here so the top inset is not added twice. Unbounded
            // bottom-aligned wrapping keeps the content at its natural height, and clipToBounds
            // cuts its top as the row shrinks.
            Row(
                modifier = Modifier
                    .windowInsetsPadding(windowInsets.only(WindowInsetsSides.Horizontal))
                    .clipToBounds()
                    .height(bottomRowHeight)
                    .wrapContentHeight(align = Alignment.Bottom, unbounded = true),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                bottomRowContent(colors.contentColor, bottomTitleAlpha, hideBottomRowSemantics)
            }
        }
    }
}
