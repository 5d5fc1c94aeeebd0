/*
 * Animates a shared element's bounds with ChangeBounds and, at the same time, fades the background
 * colour. The two subclasses differ only in the colours and duration they pass in.
 */
package eu.dalmedex.pretixpos.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.ColorDrawable
import android.transition.ChangeBounds
import android.transition.TransitionValues
import android.view.ViewGroup
import androidx.annotation.ColorInt

/**
 * A shared-element transition that moves and resizes the target like ChangeBounds and at the same
 * time fades its background from startColor to endColor.
 */
open class MorphTransition(
    @ColorInt private val startColor: Int,
    @ColorInt private val endColor: Int,
    duration: Int
) : ChangeBounds() {
    init {
        setDuration(duration.toLong())
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        val bounds = super.createAnimator(sceneRoot, startValues, endValues)
        // Without end values there is no target view to recolour, so only the bounds animator is
        // returned, which may be null.
        if (endValues == null) return bounds
        val background = ColorDrawable(startColor)
        // The view's background is replaced by the drawable that the colour animator changes, so
        // the fade shows on the view itself.
        endValues.view.background = background
        val color = ObjectAnimator.ofArgb(background, "color", startColor, endColor)
        return AnimatorSet().apply {
            if (bounds != null) playTogether(bounds, color) else play(color)
            // The set gets the transition's duration and interpolator, so bounds and colour run in
            // step.
            setDuration(this@MorphTransition.duration)
            interpolator = this@MorphTransition.interpolator
        }
    }
}
