/*
 * Translates android.view.Gravity bit flags into Compose alignments. The bias helpers return -1
 * for start or top, 1 for end or bottom and 0 for center, and toAlignment combines both biases
 * into a BiasAlignment. Each helper tests its flags in a fixed order with (value and flag) == flag
 * and returns on the first match, so an earlier branch wins when several flags are set. When no
 * flag matches, the caller's default bias is used, which is -1 unless one is passed.
 */
package com.fenvevo.designlib.circuitui.compose.util

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View

import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment

/**
 * Converts [android.view.Gravity] vertical gravity int to an [Alignment.Vertical]
 */
fun Int.toVerticalAlignment(
    defaultAlignment: Alignment.Vertical = Alignment.Top
): Alignment.Vertical = when {
    (this and Gravity.TOP) == Gravity.TOP -> Alignment.Top
    (this and Gravity.BOTTOM) == Gravity.BOTTOM -> Alignment.Bottom
    (this and Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL -> Alignment.CenterVertically
    (this and Gravity.CENTER) == Gravity.CENTER -> Alignment.CenterVertically
    else -> defaultAlignment
}

/**
 * Converts [android.view.Gravity] gravity int to an [Alignment]
 */
@SuppressLint("RtlHardcoded")
fun Int.toAlignment(
    resolvedLayoutDirection: Int,
    defaultHorizontalBias: Float = -1f,
    defaultVerticalBias: Float = -1f
): Alignment {
    // Layout direction only affects the LEFT and RIGHT branches; START and END resolve without it.
    val horizontal = toHorizontalBias(
        resolvedLayoutDirection,
        defaultHorizontalBias
    )
    val vertical = toVerticalBias(defaultVerticalBias)
    // Example: Gravity.CENTER gives 0f on both axes, so the result is BiasAlignment(0, 0), the
    // center. A gravity of 0 matches no flag and falls back to the defaults, which give top-start.
    return BiasAlignment(horizontal, vertical)
}

/**
 * Converts [android.view.Gravity] gravity int to an [BiasAlignment.Horizontal] bias
 */
@SuppressLint("RtlHardcoded")
fun Int.toHorizontalBias(
    resolvedLayoutDirection: Int,
    defaultBias: Float = -1f
): Float = when {
    (this and Gravity.START == Gravity.START) -> -1f
    (this and Gravity.END == Gravity.END) -> 1f
    (this and Gravity.LEFT == Gravity.LEFT) -> when (resolvedLayoutDirection) {
        // This branch is reached only when no START or END flag matched. START carries LEFT's bits
        // plus a relative flag, so testing LEFT first would also catch START.
        View.LAYOUT_DIRECTION_RTL -> 1f
        else -> -1f
    }
    (this and Gravity.RIGHT == Gravity.RIGHT) -> when (resolvedLayoutDirection) {
        View.LAYOUT_DIRECTION_RTL -> -1f
        else -> 1f
    }
    (this and Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL ->
        0f
    (this and Gravity.CENTER) == Gravity.CENTER ->
        0f
    else -> defaultBias
}

/**
 * Converts [android.view.Gravity] gravity int to an [BiasAlignment.Vertical] bias
 */
fun Int.toVerticalBias(
    defaultBias: Float = -1f
): Float = when {
    (this and Gravity.TOP) == Gravity.TOP ->
        -1f
    (this and Gravity.BOTTOM) == Gravity.BOTTOM ->
        1f
    (this and Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL ->
        0f
    (this and Gravity.CENTER) == Gravity.CENTER ->
        0f
    else -> defaultBias
}
