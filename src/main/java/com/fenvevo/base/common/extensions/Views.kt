/*
 * Offsets a view's existing padding by per-side amounts, each defaulting to zero so callers pass
 * only the sides they change.
 */
package com.fenvevo.base.common.extensions

import android.view.View

/**
 * Adds the given values to the view's current padding.
 */
fun View.addPaddingOpt(left: Int = 0,
                       top: Int = 0,
                       right: Int = 0,
                       bottom: Int = 0) {
    val nextPaddingLeft = getPaddingLeft() + left
    val nextPaddingTop = getPaddingTop() + top
    val nextPaddingRight = getPaddingRight() + right
    val nextPaddingBottom = getPaddingBottom() + bottom
    // Arguments may be negative to reduce padding; each sum is passed on unchanged.
    setPadding(nextPaddingLeft, nextPaddingTop, nextPaddingRight, nextPaddingBottom)
}
