/*
 * Mirrors another interpolator's curve (accelerate-decelerate by default), returning one minus the
 * delegate's value for each input.
 */
package com.zalsavel.ui.transitions

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator

/**
 * Reverses a given interpolator
 */
internal class ReverseInterpolator @JvmOverloads constructor(
    private val delegate: Interpolator = AccelerateDecelerateInterpolator()
) :
    Interpolator {

    override fun getInterpolation(input: Float): Float {
        // For a delegate mapping 0 to 0 and 1 to 1, this yields 1 at input 0 and 0 at input 1.
        return 1 - delegate.getInterpolation(input)
    }
}
