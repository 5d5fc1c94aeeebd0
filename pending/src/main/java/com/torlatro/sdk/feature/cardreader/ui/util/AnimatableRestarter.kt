/*
 * Restarts an animation each time its drawable reports it has ended, so the animation loops.
 */
package com.torlatro.sdk.feature.cardreader.ui.util

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.vectordrawable.graphics.drawable.Animatable2Compat

internal class AnimatableRestarter(
    private val view: View,
    private val animation: Animatable
) : Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable) {
        // Start is posted to the view's next animation frame, not called inside the callback.
        view.postOnAnimation(animation::start)
    }
}
