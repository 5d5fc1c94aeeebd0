/*
 * Draws a story progress bar as a row of equal-width, pill-shaped segments that span the full
 * DrawScope width with a fixed gap between them. Both public functions pass their values to
 * drawSegments. It draws every segment before the active one at full width and the active one at a
 * fraction of that width, then stops. drawSegment places each bar and mirrors it for right-to-left
 * layouts. The background call fills every slot, and the foreground call shows playback progress.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose.timeline

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

fun DrawScope.drawTimelineIndicatorBackground(
    numberOfSegments: Int,
    color: Color,
    indicatorGap: Float,
) {
    // Making the last segment active with progress 1 draws all segments at full width.
    val activeSegmentIndex = numberOfSegments - 1

    drawSegments(
        numberOfSegments = numberOfSegments,
        activeSegmentIndex = activeSegmentIndex,
        activeSegmentProgress = 1f,
        color = color,
        segmentGap = indicatorGap,
    )
}

fun DrawScope.drawTimelineIndicatorForeground(
    numberOfSegments: Int,
    activeIndex: Int,
    timestamp: Long,
    duration: Long,
    color: Color,
    indicatorGap: Float,
) {
    // Progress is timestamp divided by duration, so 1500 ms of 5000 ms fills 0.3 of the active
    // segment.
    drawSegments(
        numberOfSegments = numberOfSegments,
        activeSegmentIndex = activeIndex,
        activeSegmentProgress = timestamp.toFloat() / duration,
        color = color,
        segmentGap = indicatorGap,
    )
}

private fun DrawScope.drawSegments(
    numberOfSegments: Int,
    activeSegmentIndex: Int,
    activeSegmentProgress: Float,
    color: Color,
    segmentGap: Float,
) {
    val totalWidth = size.width
    val totalHeight = size.height

    // Worked example: width 300, 3 segments and a gap of 6 give a gapSpace of 12 and a segment
    // width of 96.
    val gapSpace = (numberOfSegments - 1) * segmentGap
    val averageStoryWidth = (totalWidth - gapSpace) / numberOfSegments

    var offset = 0.0f

    // The offset advances by width plus gap, so segments start at 0, 102 and 204 in the example
    // above.
    for (index in 0 until activeSegmentIndex) {
        drawSegment(
            width = averageStoryWidth,
            height = totalHeight,
            offset = offset,
            color = color,
        )
        offset += averageStoryWidth + segmentGap
    }

    // Segments after the active one are never drawn.
    drawSegment(
        width = averageStoryWidth * activeSegmentProgress,
        height = totalHeight,
        offset = offset,
        color = color,
    )
}

private fun DrawScope.drawSegment(
    width: Float,
    height: Float,
    offset: Float,
    color: Color,
) {
    val (topLeft, bottomRight) = if (layoutDirection == LayoutDirection.Ltr) {
        offset to offset + width
    } else {
        // In RTL the offset is measured from the right edge.
        val end = size.width - offset
        // With offset 102 and a half-filled width of 48 on a width of 300, the bar spans 150 to
        // 198, so it grows leftward from its slot's right edge.
        end - width to end
    }

    // A corner radius of half the height rounds the ends into a pill.
    drawRoundRect(
        color = color,
        topLeft = Offset(x = topLeft, y = 0f),
        size = Size(
            width = bottomRight - topLeft,
            height = height,
        ),
        cornerRadius = CornerRadius(x = height / 2),
    )
}
