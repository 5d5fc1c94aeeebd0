/*
 * Converts an Android gravity bit mask into a Compose TextAlign, defaulting to Start.
 */
package com.fenvevo.designlib.circuitui.components.text

import android.annotation.SuppressLint
import android.view.Gravity
import androidx.compose.ui.text.style.TextAlign

@SuppressLint("RtlHardcoded")
fun Int.toTextAlignment(): TextAlign {
    // The checks overlap, so order matters: START contains LEFT's bits and is tested first, while
    // Gravity.CENTER fails every side check and matches CENTER_HORIZONTAL.
    return when {
        this and Gravity.START == Gravity.START -> TextAlign.Start
        this and Gravity.END == Gravity.END -> TextAlign.End
        this and Gravity.LEFT == Gravity.LEFT -> TextAlign.Left
        this and Gravity.RIGHT == Gravity.RIGHT -> TextAlign.Right
        this and Gravity.CENTER_HORIZONTAL == Gravity.CENTER_HORIZONTAL -> TextAlign.Center
        this and Gravity.CENTER == Gravity.CENTER -> TextAlign.Center
        else -> TextAlign.Start
    }
}
