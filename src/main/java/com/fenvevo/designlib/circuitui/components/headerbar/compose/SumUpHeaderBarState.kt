package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

/**
 * Scroll state of a collapsing header bar. heightOffset runs from 0 (expanded) down to
 * heightOffsetLimit (collapsed); contentOffset is how far the content under the bar has scrolled.
 */
class SumUpHeaderBarState(
    initialHeightOffsetLimit: Float = -Float.MAX_VALUE,
    initialHeightOffset: Float = 0f,
    initialContentOffset: Float = 0f,
) {

    /** The lowest value heightOffset can take: minus the height that the bar can collapse by. */
    var heightOffsetLimit by mutableFloatStateOf(initialHeightOffsetLimit)

    private var _heightOffset = mutableFloatStateOf(initialHeightOffset)

    /** Kept between heightOffsetLimit and 0. */
    var heightOffset: Float
        get() = _heightOffset.floatValue
        set(newOffset) {
            _heightOffset.floatValue = newOffset.coerceIn(minimumValue = heightOffsetLimit, maximumValue = 0f)
        }

    var contentOffset by mutableFloatStateOf(initialContentOffset)

    /** 0 when expanded, 1 when fully collapsed. */
    val collapsedFraction: Float
        get() = if (heightOffsetLimit != 0f) heightOffset / heightOffsetLimit else 0f

    /** How much of the bar the content overlaps, from 0 to 1. */
    val overlappedFraction: Float
        get() = if (heightOffsetLimit != 0f) {
            1 - ((heightOffsetLimit - contentOffset).coerceIn(minimumValue = heightOffsetLimit, maximumValue = 0f) /
                heightOffsetLimit)
        } else {
            0f
        }

    /** Collapses the bar at once. */
    fun collapse() {
        heightOffset = heightOffsetLimit
    }

    companion object {
        val Saver: Saver<SumUpHeaderBarState, *> = listSaver(
            save = { listOf(it.heightOffsetLimit, it.heightOffset, it.contentOffset) },
            restore = {
                SumUpHeaderBarState(
                    initialHeightOffsetLimit = it[0],
                    initialHeightOffset = it[1],
                    initialContentOffset = it[2],
                )
            },
        )
    }
}

@Composable
fun rememberSumUpHeaderBarState(
    initialHeightOffsetLimit: Float = -Float.MAX_VALUE,
    initialHeightOffset: Float = 0f,
    initialContentOffset: Float = 0f,
): SumUpHeaderBarState = rememberSaveable(saver = SumUpHeaderBarState.Saver) {
    SumUpHeaderBarState(initialHeightOffsetLimit, initialHeightOffset, initialContentOffset)
}
