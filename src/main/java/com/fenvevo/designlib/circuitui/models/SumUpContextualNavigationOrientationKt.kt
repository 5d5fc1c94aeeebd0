/*
 * Maps 0 to HORIZONTAL and 1 to VERTICAL; any other index, negatives included, falls back to
 * HORIZONTAL.
 */
@file:JvmName("SumUpContextualNavigationOrientationKt")

package com.fenvevo.designlib.circuitui.models

fun getSumUpContextualNavigationOrientationFromIndex(index: Int): SumUpContextualNavigationOrientation {
    return when (index) {
        0 -> SumUpContextualNavigationOrientation.HORIZONTAL
        1 -> SumUpContextualNavigationOrientation.VERTICAL
        else -> SumUpContextualNavigationOrientation.HORIZONTAL
    }
}
