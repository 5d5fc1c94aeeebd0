/*
 * Maps 0 to NORMAL and 1 to ICONS_ONLY; every other index, e.g. 5 or -1, yields NORMAL.
 */
@file:JvmName("SumUpContextualNavigationStyleKt")

package com.fenvevo.designlib.circuitui.models

fun getSumUpContextualNavigationStyleFromIndex(index: Int): SumUpContextualNavigationStyle {
    return when (index) {
        0 -> SumUpContextualNavigationStyle.NORMAL
        1 -> SumUpContextualNavigationStyle.ICONS_ONLY
        else -> SumUpContextualNavigationStyle.NORMAL
    }
}
