/*
 * Builds a touch delegate that enlarges a view's hit area to at least 48 dp in each dimension.
 */
package com.torlatro.sdk.feature.cardreader.ui.util

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

import com.zalsavel.ui.extentions.dpToPx

fun View.accessibleTouchDelegate(): TouchDelegate {
    val bounds = Rect().also(::getHitRect)
    val expectedMinSize = dpToPx(context, 48)
    if (expectedMinSize > bounds.height()) {
        // Needing 48 px with height 30 gives half 10, so height grows to 50; the +1 absorbs
        // truncation.
        val half = ((expectedMinSize - bounds.height()) / 2).toInt() + 1
        bounds.top -= half
        bounds.bottom += half
    }
    if (expectedMinSize > bounds.width()) {
        val half = ((expectedMinSize - bounds.width()) / 2).toInt() + 1
        bounds.left -= half
        bounds.right += half
    }
    return TouchDelegate(bounds, this)
}
