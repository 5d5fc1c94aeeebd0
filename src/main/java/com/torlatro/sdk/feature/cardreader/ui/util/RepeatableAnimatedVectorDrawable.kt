/*
 * Exposes an animated vector drawable resource as an Animatable bound to an ImageView, and creates
 * the drawable on first start. start puts the drawable on the view and, if it is not running,
 * registers an AnimatableRestarter callback before starting it. isRunning and stop never force
 * creation. stop clears every callback before stopping.
 */
package com.torlatro.sdk.feature.cardreader.ui.util

import android.graphics.drawable.Animatable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

class RepeatableAnimatedVectorDrawable(private val view: ImageView, @DrawableRes private val id: Int) : Animatable {
    private val animation: Lazy<AnimatedVectorDrawableCompat?>

    override fun isRunning(): Boolean {
        // Only look at the drawable if it has already been created
        val current = if (animation.isInitialized()) animation.value else null
        return current?.isRunning ?: false
    }

    init {
        animation = lazy {
            // A null result makes start set a null image and start nothing.
            AnimatedVectorDrawableCompat.create(view.context, id)
        }
    }

    override fun start() {
        view.setImageDrawable(animation.value)
        animation.value?.run {
            if (!isRunning) {
                // The isRunning check keeps repeated start calls from registering a second
                // callback.
                registerAnimationCallback(AnimatableRestarter(view, this))
                start()
            }
        }
    }

    override fun stop() {
        val current = if (animation.isInitialized()) animation.value else null
        current?.run {
            clearAnimationCallbacks()
            stop()
        }
    }
}
