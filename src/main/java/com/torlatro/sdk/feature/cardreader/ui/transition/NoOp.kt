/*
 * A Visibility transition whose appear and disappear animators run a float from 0 to 1000 that no
 * view property is bound to, so nothing on screen changes; the animators only take up the
 * transition's duration.
 */
package com.torlatro.sdk.feature.cardreader.ui.transition

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionValues
import androidx.transition.Visibility

internal class NoOp(context: Context, attr: AttributeSet) : Visibility(context, attr) {

    override fun onAppear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        return ValueAnimator.ofFloat(.0f, 1000.0f)
    }

    override fun onDisappear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        return ValueAnimator.ofFloat(.0f, 1000.0f)
    }
}
