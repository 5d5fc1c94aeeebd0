/*
 * Animates a view's scaleX and scaleY between a start scale and an end scale read from XML, with
 * the same factor on both axes. Each capture stores either the configured scale or, when the
 * attribute is absent, the view's current scale under two keys. createAnimator reads those keys
 * back and builds one AnimatorSet that plays both axis animators together. When the view has no
 * end values, the end scale is captured from the start view.
 */
package com.torlatro.sdk.feature.cardreader.ui.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues
import com.torlatro.sdk.feature.cardreader.ui.R

internal class Scale(context: Context, attr: AttributeSet) : Transition(context, attr) {

    /**
     * -1 marks an unset attribute and means the view's current scale is used, so a scale of
     * exactly -1 cannot be configured.
     */
    private var startScale: Float = -1.0f
    private var endScale: Float = -1.0f

    init {
        context.obtainStyledAttributes(attr, R.styleable.Scale).apply {
            try {
                startScale = getFloat(R.styleable.Scale_startScale, -1.0f)
                endScale = getFloat(R.styleable.Scale_endScale, -1.0f)
            } finally {
                recycle()
            }
        }
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        transitionValues.values["zalsavel:transition:scale:x"] = if (endScale == -1.0f) transitionValues.view.scaleX else endScale
        transitionValues.values["zalsavel:transition:scale:y"] = if (endScale == -1.0f) transitionValues.view.scaleY else endScale
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        transitionValues.values["zalsavel:transition:scale:x"] = if (startScale == -1.0f) transitionValues.view.scaleX else startScale
        transitionValues.values["zalsavel:transition:scale:y"] = if (startScale == -1.0f) transitionValues.view.scaleY else startScale
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        if (startValues == null) {
            return null
        }
        // If the start values are absent or any key is missing, null is returned and the view is
        // not animated.
        val startScaleX = startValues.values["zalsavel:transition:scale:x"] as Float? ?: return null
        val startScaleY = startValues.values["zalsavel:transition:scale:y"] as Float? ?: return null
        val endValuesX: TransitionValues = endValues ?: TransitionValues(startValues.view).apply {
            captureEndValues(this)
        }
        val endScaleX = endValuesX.values["zalsavel:transition:scale:x"] as Float? ?: return null
        val endScaleY = endValuesX.values["zalsavel:transition:scale:y"] as Float? ?: return null
        return createAnimator(startValues.view, startScaleX, endScaleX, startScaleY, endScaleY)
    }

    private fun createAnimator(view: View, startScaleX: Float, endScaleX: Float, startScaleY: Float, endScaleY: Float): Animator? {
        if (startScaleX == endScaleX && startScaleY == endScaleY) {
            return null
        }
        // The current scale is saved in view tags and restored when each axis animator ends, so
        // the view is left at its scale from before the transition, not at endScale. Example: a
        // view at 1.0 with endScale 0.5 and no startScale animates from 1.0 to 0.5, then snaps
        // back to 1.0.
        view.setTag(R.id.scale_transition_saved_scale_x, view.scaleX)
        view.setTag(R.id.scale_transition_saved_scale_y, view.scaleY)
        view.scaleX = startScaleX
        view.scaleY = startScaleY

        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", *floatArrayOf(startScaleX, endScaleX)).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Falls back to 1.0 if the tag holds no Float.
                    view.scaleX = view.getTag(R.id.scale_transition_saved_scale_x) as Float? ?: 1.0f
                }
            })
        }

        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", *floatArrayOf(startScaleY, endScaleY)).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.scaleY = view.getTag(R.id.scale_transition_saved_scale_y) as Float? ?: 1.0f
                }
            })
        }

        return AnimatorSet().apply {
            playTogether(animatorX, animatorY)
        }
    }
}
